/*
 * Binds StoryPresenter.onSeekForward to one presenter as a no-argument function; invoke passes the
 * stored receiver to that static method, so the receiver must be a StoryPresenter.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SeekForwardHandler extends FunctionReferenceImpl implements Function0 {
    public SeekForwardHandler(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onSeekForward", "onSeekForward()V", 0);
    }

    @Override
    public final Object invoke() {
        StoryPresenter.onSeekForward((StoryPresenter) this.receiver);
        return Unit.INSTANCE;
    }
}
