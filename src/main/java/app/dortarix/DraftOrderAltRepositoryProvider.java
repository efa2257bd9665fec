/*
 * Supplies a new DraftOrderAltRepository per invoke; super(0) gives the lambda arity, matching
 * Function0's zero parameters, and DortaRixViewModel's Lazy calls it once.
 */
package app.dortarix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.DraftOrderAltRepository;

public final class DraftOrderAltRepositoryProvider extends Lambda<DraftOrderAltRepository> implements Function0<DraftOrderAltRepository> {
    public final static DraftOrderAltRepositoryProvider INSTANCE = new DraftOrderAltRepositoryProvider();

    @Override public DraftOrderAltRepository invoke() {
        return new DraftOrderAltRepository();
    }
    public DraftOrderAltRepositoryProvider(){ super(0); }
}
