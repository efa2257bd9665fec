/*
 * Zero-argument factory returning a new ThankyouRepository each time; through LazyKt.lazy in
 * DortaRixViewModel it runs once, on the first requestThankyouPage or getter call.
 */
package app.dortarix;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import repository.ThankyouRepository;

public final class ThankyouRepositoryProvider extends Lambda<ThankyouRepository> implements Function0<ThankyouRepository> {
    public final static ThankyouRepositoryProvider INSTANCE = new ThankyouRepositoryProvider();

    @Override public ThankyouRepository invoke() {
        return new ThankyouRepository();
    }
    public ThankyouRepositoryProvider(){ super(0); }
}
