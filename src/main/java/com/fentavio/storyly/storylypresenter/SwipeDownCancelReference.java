/*
 * Function reference to the presenter's onSwipeDownCancel; invoke casts the bound receiver to
 * StoryPresenter and calls that method, doing nothing else before or after.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SwipeDownCancelReference extends FunctionReferenceImpl implements Function0 {
    public SwipeDownCancelReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onSwipeDownCancel", "onSwipeDownCancel()V", 0);
    }

    @Override
    public Object invoke() {
        StoryPresenter presenter = (StoryPresenter) receiver;
        presenter.onSwipeDownCancel();
        return Unit.INSTANCE;
    }
}
