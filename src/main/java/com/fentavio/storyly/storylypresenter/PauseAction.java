package com.fentavio.storyly.storylypresenter;

import az.t_2;

import ly.e0_2;

import zy.a_2;

public final class PauseAction extends t_2 implements a_2 {
    public final StoryPresenter presenter;

    public PauseAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        // Pauses without checking playback state.
        presenter.pause();
        return e0_2.a;
    }
}
