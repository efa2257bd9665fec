package com.fentavio.storyly.storylypresenter;

import az.t_2;

import ly.e0_2;

import zy.a_2;

public final class SwipeLockResetAction extends t_2 implements a_2 {
    public final StorylyGroupRecyclerView storylyView;

    public SwipeLockResetAction(StorylyGroupRecyclerView storylyView) {
        super(0);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke() {
        // Only the swipe lock is released; the rest of the view's state is left as is.
        storylyView.swipeLocked = false;
        return e0_2.a;
    }
}
