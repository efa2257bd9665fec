package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ItemTimeHandler extends FunctionReferenceImpl implements Function2 {
    public ItemTimeHandler(Object obj) {
        super(2, obj, StoryPresenter.class, "onItemTimeUpdated", "onItemTimeUpdated(Ljava/lang/Long;Ljava/lang/Long;)V", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both Longs are passed on unchecked, so nulls reach onItemTimeUpdated unchanged. Their
        // order follows the declared signature.
        StoryPresenter.onItemTimeUpdated((StoryPresenter) this.receiver, (Long) obj, (Long) obj2);
        return Unit.INSTANCE;
    }
}
