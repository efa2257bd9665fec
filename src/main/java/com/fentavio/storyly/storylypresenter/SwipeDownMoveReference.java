/*
 * Function reference for a swipe-down drag step. It pauses the presenter, reports the offset to
 * the onSwipeDown listener, and moves the presenter to that Y position.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SwipeDownMoveReference extends FunctionReferenceImpl implements Function1 {
    public SwipeDownMoveReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onSwipeDownMove", "onSwipeDownMove(F)V", 0);
    }

    @Override
    public Object invoke(Object offset) {
        float offsetY = ((Number) offset).floatValue();
        StoryPresenter presenter = (StoryPresenter) receiver;
        // Pause runs on every move, so playback stays stopped for the whole drag.
        presenter.pause();
        presenter.getOnSwipeDown$storyly_release().invoke(offsetY);
        presenter.setY(offsetY);
        return Unit.INSTANCE;
    }
}
