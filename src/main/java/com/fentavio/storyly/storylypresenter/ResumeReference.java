package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.a_2;

/**
 * Bound reference to resume on the receiver presenter, with no state check.
 */
public final class ResumeReference extends o_2 implements a_2 {
    public ResumeReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "resume", "resume()V", 0);
    }

    @Override
    public Object invoke() {
        ((StoryPresenter) receiver).resume();
        return e0_2.a;
    }
}
