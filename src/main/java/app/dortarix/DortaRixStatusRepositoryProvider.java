/*
 * Creates a fresh JusPayStatusRepository on every invoke; the static INSTANCE has no fields, so
 * one object serves as the lazy initializer for every DortaRixViewModel.
 */
package app.dortarix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.JusPayStatusRepository;

public final class DortaRixStatusRepositoryProvider extends Lambda<JusPayStatusRepository> implements Function0<JusPayStatusRepository> {
    public final static DortaRixStatusRepositoryProvider INSTANCE = new DortaRixStatusRepositoryProvider();

    @Override public JusPayStatusRepository invoke() {
        return new JusPayStatusRepository();
    }
    public DortaRixStatusRepositoryProvider(){ super(0); }
}
