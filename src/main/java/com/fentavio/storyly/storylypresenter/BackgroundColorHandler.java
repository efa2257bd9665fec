package com.fentavio.storyly.storylypresenter;

import az.t_2;

import ly.e0_2;

import zy.l_2;

public final class BackgroundColorHandler extends t_2 implements l_2 {
    public final StorylyGroupRecyclerView storylyView;

    public BackgroundColorHandler(StorylyGroupRecyclerView storylyView) {
        super(1);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke(Object hide) {
        // The flag must not be null, since it is unboxed. True makes the background transparent;
        // false makes it opaque black.
        if ((Boolean) hide) {
            storylyView.getBackgroundLayout().setBackgroundColor(0);
        } else {
            storylyView.getBackgroundLayout().setBackgroundColor(-16777216);
        }
        return e0_2.a;
    }
}
