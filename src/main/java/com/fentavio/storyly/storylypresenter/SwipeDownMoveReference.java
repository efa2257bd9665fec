package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.l_2;

public final class SwipeDownMoveReference extends o_2 implements l_2 {
    public SwipeDownMoveReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onSwipeDownMove", "onSwipeDownMove(F)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        float f = ((Number) o).floatValue();
        StoryPresenter presenter = (StoryPresenter) receiver;
        hz.l_2<Object>[] properties = StoryPresenter.delegatedProperties;
        // Playback is paused before the listener runs. The same value is then applied as the
        // view's Y position.
        presenter.pause();
        presenter.getOnSwipeDown$storyly_release().invoke(f);
        presenter.setY(f);
        return e0_2.a;
    }
}
