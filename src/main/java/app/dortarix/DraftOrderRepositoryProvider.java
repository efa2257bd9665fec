/*
 * Function0 producing a new DraftOrderRepository per invoke; DortaRixViewModel wraps INSTANCE in a
 * synchronized Lazy, so only the first getDraftOrderRepository call builds one.
 */
package app.dortarix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.DraftOrderRepository;

public final class DraftOrderRepositoryProvider extends Lambda<DraftOrderRepository> implements Function0<DraftOrderRepository> {
    public final static DraftOrderRepositoryProvider INSTANCE = new DraftOrderRepositoryProvider();

    @Override public DraftOrderRepository invoke() {
        return new DraftOrderRepository();
    }
    public DraftOrderRepositoryProvider(){ super(0); }
}
