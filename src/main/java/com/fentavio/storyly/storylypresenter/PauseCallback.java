/*
 * Function reference to StoryPresenter.pause bound to one receiver; invoke casts the receiver back
 * to the presenter and pauses it with no state check.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PauseCallback extends FunctionReferenceImpl implements Function0  {
    public PauseCallback(Object receiver) {
        super(0, receiver, StoryPresenter.class, "pause", "pause()V", 0);
    }

    @Override
    public Object invoke() {
        ((StoryPresenter) receiver).pause();
        return Unit.INSTANCE;
    }
}
