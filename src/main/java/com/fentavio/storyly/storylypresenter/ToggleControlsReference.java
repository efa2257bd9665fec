/*
 * Function reference for toggling controls: invoke passes its bound receiver, cast to
 * StoryPresenter, to the static StoryPresenter.onToggleControls helper and returns Unit.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ToggleControlsReference extends FunctionReferenceImpl implements Function0 {
    public ToggleControlsReference(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onToggleControls", "onToggleControls()V", 0);
    }

    @Override
    public Object invoke() {
        StoryPresenter.onToggleControls((StoryPresenter) receiver);
        return Unit.INSTANCE;
    }
}
