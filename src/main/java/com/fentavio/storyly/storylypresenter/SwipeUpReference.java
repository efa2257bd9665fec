package com.fentavio.storyly.storylypresenter;

import az.o_2;
import az.r_2;

import ly.e0_2;

import zy.l_2;

public final class SwipeUpReference extends o_2 implements l_2 {
    public SwipeUpReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onSwipeUp", "onSwipeUp(Lkotlin/Pair;)V", 0);
    }

    @Override
    public Object invoke(Object pair) {
        ly.o_2 pair2 = (ly.o_2) pair;
        r_2.i(pair2, "p0");
        // The pair is passed on unchanged to the presenter's static onSwipeUp.
        StoryPresenter.onSwipeUp((StoryPresenter) receiver, pair2);
        return e0_2.a;
    }
}
