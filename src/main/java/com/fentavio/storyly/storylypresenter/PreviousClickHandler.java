/*
 * Binds StoryPresenter.onPreviousClick to one presenter as a no-argument function, so a previous
 * tap can be wired wherever a Function0 is expected; invoke casts the receiver, calls the method
 * and returns Unit.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PreviousClickHandler extends FunctionReferenceImpl implements Function0 {
    public PreviousClickHandler(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onPreviousClick", "onPreviousClick()V", 0);
    }

    @Override
    public final Object invoke() {
        StoryPresenter storyPresenter = (StoryPresenter) this.receiver;
        storyPresenter.onPreviousClick();
        return Unit.INSTANCE;
    }
}
