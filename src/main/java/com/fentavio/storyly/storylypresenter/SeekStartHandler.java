/*
 * Binds StoryPresenter.onSeekStarted to one presenter as a no-argument function; invoke casts the
 * stored receiver to StoryPresenter and hands it to that static method.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SeekStartHandler extends FunctionReferenceImpl implements Function0 {
    public SeekStartHandler(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onSeekStarted", "onSeekStarted()V", 0);
    }

    @Override
    public final Object invoke() {
        StoryPresenter.onSeekStarted((StoryPresenter) this.receiver);
        return Unit.INSTANCE;
    }
}
