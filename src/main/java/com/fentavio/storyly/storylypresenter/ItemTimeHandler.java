/*
 * Binds StoryPresenter.onItemTimeUpdated to one presenter as a two-argument function that takes
 * the current position and the duration and forwards both unchanged.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ItemTimeHandler extends FunctionReferenceImpl implements Function2 {
    public ItemTimeHandler(Object receiver) {
        super(2, receiver, StoryPresenter.class, "onItemTimeUpdated", "onItemTimeUpdated(Ljava/lang/Long;Ljava/lang/Long;)V", 0);
    }

    @Override
    public final Object invoke(Object current, Object duration) {
        // Both arguments are cast to Long, so callers must pass Long or null; an Integer would
        // throw ClassCastException.
        StoryPresenter.onItemTimeUpdated((StoryPresenter) this.receiver, (Long) current, (Long) duration);
        return Unit.INSTANCE;
    }
}
