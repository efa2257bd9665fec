/*
 * Function reference to the presenter's onSwipeUp, taking a Kotlin Pair and passing it with the
 * bound presenter to the static StoryPresenter.onSwipeUp helper.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Pair;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SwipeUpReference extends FunctionReferenceImpl implements Function1 {
    public SwipeUpReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onSwipeUp", "onSwipeUp(Lkotlin/Pair;)V", 0);
    }

    @Override
    public Object invoke(Object urlAndLayer) {
        Pair pair = (Pair) urlAndLayer;
        // A null pair throws here, before the helper runs.
        Intrinsics.checkNotNullParameter(pair, "p0");
        StoryPresenter.onSwipeUp((StoryPresenter) receiver, pair);
        return Unit.INSTANCE;
    }
}
