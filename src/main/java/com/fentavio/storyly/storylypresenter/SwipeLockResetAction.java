/*
 * Zero-argument callback that sets swipeLocked on the group view back to false, so swipe handling
 * that checks this flag is allowed again.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SwipeLockResetAction extends Lambda implements Function0 {
    public final StorylyGroupRecyclerView storylyView;

    public SwipeLockResetAction(StorylyGroupRecyclerView storylyView) {
        super(0);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke() {
        storylyView.swipeLocked = false;
        return Unit.INSTANCE;
    }
}
