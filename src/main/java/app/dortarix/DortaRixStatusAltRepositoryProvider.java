/*
 * Kotlin Function0 whose invoke builds a new JusPayStatusAltRepository each time;
 * DortaRixViewModel hands the shared INSTANCE to LazyKt.lazy, so it runs once per view model.
 */
package app.dortarix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.JusPayStatusAltRepository;

public final class DortaRixStatusAltRepositoryProvider extends Lambda<JusPayStatusAltRepository> implements Function0<JusPayStatusAltRepository> {
    public final static DortaRixStatusAltRepositoryProvider INSTANCE = new DortaRixStatusAltRepositoryProvider();

    @Override public JusPayStatusAltRepository invoke() {
        return new JusPayStatusAltRepository();
    }
    public DortaRixStatusAltRepositoryProvider(){ super(0); }
}
