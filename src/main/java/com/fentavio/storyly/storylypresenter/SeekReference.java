/*
 * Function reference to the presenter's onSeek: invoke converts any Number argument to an int
 * position and hands it, with the bound presenter, to the static StoryPresenter.onSeek helper.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SeekReference extends FunctionReferenceImpl implements Function1 {
    public SeekReference(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onSeek", "onSeek(I)V", 0);
    }

    @Override
    public Object invoke(Object num) {
        int position = ((Number) num).intValue();
        StoryPresenter.onSeek((StoryPresenter) receiver, position);
        return Unit.INSTANCE;
    }
}
