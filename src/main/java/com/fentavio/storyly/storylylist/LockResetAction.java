package com.fentavio.storyly.storylylist;

import az.t_2;

import ly.e0_2;

import zy.a_2;

public final class LockResetAction extends t_2 implements a_2 {
    public final StorylyListRecyclerView listView;

    public LockResetAction(StorylyListRecyclerView listView) {
        super(0);
        this.listView = listView;
    }

    @Override
    public Object invoke() {
        // Only the lock flag on the list view is cleared; nothing else is reset here.
        listView.locked = false;
        return e0_2.a;
    }
}
