/*
 * Function reference bound to a presenter's onPause. Its invoke pauses the presenter only when it
 * is in the Started state, so calling it in any other state does nothing.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class OnPauseReference extends FunctionReferenceImpl implements Function0 {
    public OnPauseReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onPause", "onPause()V", 0);
    }

    @Override
    public Object invoke() {
        StoryPresenter presenter = (StoryPresenter) receiver;
        if (presenter.state == StoryPresenter.PlaybackState.Started) {
            presenter.pause();
        }
        return Unit.INSTANCE;
    }
}
