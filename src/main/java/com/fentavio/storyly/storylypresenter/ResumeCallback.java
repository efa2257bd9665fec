package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.a_2;

/**
 * Same unconditional resume as ResumeReference.
 */
public final class ResumeCallback extends o_2 implements a_2 {
    public ResumeCallback(Object receiver) {
        super(0, receiver, StoryPresenter.class, "resume", "resume()V", 0);
    }

    @Override
    public Object invoke() {
        ((StoryPresenter) receiver).resume();
        return e0_2.a;
    }
}
