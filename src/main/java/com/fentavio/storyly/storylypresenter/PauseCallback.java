package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.a_2;

/**
 * Same unconditional pause as PauseReference.
 */
public final class PauseCallback extends o_2 implements a_2  {
    public PauseCallback(Object receiver) {
        super(0, receiver, StoryPresenter.class, "pause", "pause()V", 0);
    }

    @Override
    public Object invoke() {
        ((StoryPresenter) receiver).pause();
        return e0_2.a;
    }
}
