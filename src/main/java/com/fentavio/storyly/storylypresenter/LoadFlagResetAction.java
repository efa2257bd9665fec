package com.fentavio.storyly.storylypresenter;

import az.t_2;

import ly.e0_2;

import zy.a_2;

public final class LoadFlagResetAction extends t_2 implements a_2  {
    public final StorylyGroupRecyclerView storylyView;

    public LoadFlagResetAction(StorylyGroupRecyclerView storylyView) {
        super(0);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke() {
        // Clears loadInProgress; no other view state is touched.
        storylyView.loadInProgress = false;
        return e0_2.a;
    }
}
