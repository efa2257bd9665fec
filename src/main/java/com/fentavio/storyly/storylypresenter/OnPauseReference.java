package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.a_2;

public final class OnPauseReference extends o_2 implements a_2 {
    public OnPauseReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onPause", "onPause()V", 0);
    }

    @Override
    public Object invoke() {
        StoryPresenter presenter = (StoryPresenter) receiver;
        // Pauses only from Started, so calling it in any other state has no effect.
        if (presenter.state == StoryPresenter.PlaybackState.Started) {
            presenter.pause();
        }
        return e0_2.a;
    }
}
