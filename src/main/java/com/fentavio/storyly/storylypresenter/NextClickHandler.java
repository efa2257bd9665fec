/*
 * Binds StoryPresenter.onNextClick to one presenter as a one-argument function whose Boolean
 * argument is unboxed and passed on as the byUser flag.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NextClickHandler extends FunctionReferenceImpl implements Function1 {
    public NextClickHandler(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onNextClick", "onNextClick(Z)V", 0);
    }

    /**
     * A null argument throws NullPointerException during unboxing, before the presenter is
     * reached.
     */
    @Override
    public final Object invoke(Object byUser) {
        ((StoryPresenter) this.receiver).onNextClick(((Boolean) byUser).booleanValue());
        return Unit.INSTANCE;
    }
}
