/*
 * Binds StoryPresenter.onItemCompleted to one presenter as a no-argument function; invoke casts
 * the stored receiver to StoryPresenter, so any other receiver fails with ClassCastException.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ItemCompletedHandler extends FunctionReferenceImpl implements Function0 {
    public ItemCompletedHandler(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onItemCompleted", "onItemCompleted()V", 0);
    }

    @Override
    public final Object invoke() {
        StoryPresenter.onItemCompleted((StoryPresenter) this.receiver);
        return Unit.INSTANCE;
    }
}
