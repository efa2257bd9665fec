package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.l_2;

public final class SeekReference extends o_2 implements l_2 {
    public SeekReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onSeek", "onSeek(I)V", 0);
    }

    @Override
    public Object invoke(Object num) {
        // The boxed number is truncated to an int position before delegation.
        int position = ((Number) num).intValue();
        StoryPresenter.onSeek((StoryPresenter) receiver, position);
        return e0_2.a;
    }
}
