/*
 * Zero-argument callback that pauses its presenter unconditionally; unlike the onPause reference
 * it does not first check for the Started state.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PauseAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public PauseAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        presenter.pause();
        return Unit.INSTANCE;
    }
}
