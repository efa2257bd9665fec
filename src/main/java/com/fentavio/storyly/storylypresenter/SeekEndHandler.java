/*
 * Binds StoryPresenter.onSeekEnded to one presenter as a no-argument function; invoke hands the
 * receiver, cast to StoryPresenter, to that static method.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SeekEndHandler extends FunctionReferenceImpl implements Function0 {
    public SeekEndHandler(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onSeekEnded", "onSeekEnded()V", 0);
    }

    @Override
    public final Object invoke() {
        StoryPresenter.onSeekEnded((StoryPresenter) this.receiver);
        return Unit.INSTANCE;
    }
}
