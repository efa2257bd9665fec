/*
 * Bound reference to pause(): each invoke casts the stored receiver to StoryPresenter and calls
 * pause, whatever state the presenter is in.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PauseReference extends FunctionReferenceImpl implements Function0 {
    public PauseReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "pause", "pause()V", 0);
    }

    @Override
    public Object invoke() {
        ((StoryPresenter) receiver).pause();
        return Unit.INSTANCE;
    }
}
