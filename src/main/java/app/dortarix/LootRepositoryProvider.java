/*
 * Builds a new LootRepository on each invoke; the view model's Lazy caches the first result, so
 * later getter calls reuse it.
 */
package app.dortarix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.LootRepository;

public final class LootRepositoryProvider extends Lambda<LootRepository> implements Function0<LootRepository> {
    public final static LootRepositoryProvider INSTANCE = new LootRepositoryProvider();

    @Override public LootRepository invoke() {
        return new LootRepository();
    }
    public LootRepositoryProvider(){ super(0); }
}
