package com.fentavio.storyly.storylypresenter;

import az.o_2;

import ly.e0_2;

import zy.a_2;

public final class ToggleControlsReference extends o_2 implements a_2 {
    public ToggleControlsReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onToggleControls", "onToggleControls()V", 0);
    }

    @Override
    public Object invoke() {
        // Delegates to the static onToggleControls with the bound presenter as receiver.
        StoryPresenter.onToggleControls((StoryPresenter) receiver);
        return e0_2.a;
    }
}
