package com.fentavio.storyly.storylypresenter;

import az.o_2;

import hz.l_2;

import ly.e0_2;

import zy.a_2;

public final class SwipeDownCancelReference extends o_2 implements a_2 {
    public SwipeDownCancelReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onSwipeDownCancel", "onSwipeDownCancel()V", 0);
    }

    @Override
    public Object invoke() {
        StoryPresenter presenter = (StoryPresenter) receiver;
        l_2<Object>[] properties = StoryPresenter.delegatedProperties;
        // Only forwards to onSwipeDownCancel; pause state and position are left to that method.
        presenter.onSwipeDownCancel();
        return e0_2.a;
    }
}
