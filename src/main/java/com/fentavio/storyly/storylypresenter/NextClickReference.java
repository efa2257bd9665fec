package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.l_2;

public final class NextClickReference extends o_2 implements l_2 {
    public NextClickReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onNextClick", "onNextClick(Z)V", 0);
    }

    @Override
    public Object invoke(Object z) {
        // Unboxing requires a non-null Boolean; the flag is passed straight to onNextClick.
        boolean value = (Boolean) z;
        StoryPresenter presenter = (StoryPresenter) receiver;
        hz.l_2<Object>[] properties = StoryPresenter.delegatedProperties;
        presenter.onNextClick(value);
        return e0_2.a;
    }
}
