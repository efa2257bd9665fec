/*
 * One-argument callback that takes a Boolean hide flag and sets the group view's background layout
 * to transparent when the flag is true and to opaque black when it is false.
 */
package com.fentavio.storyly.storylypresenter;

import android.graphics.Color;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class BackgroundColorHandler extends Lambda implements Function1 {
    public final StorylyGroupRecyclerView storylyView;

    public BackgroundColorHandler(StorylyGroupRecyclerView storylyView) {
        super(1);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke(Object hide) {
        // The argument is unboxed directly, so a null or non-Boolean value throws instead of
        // choosing a colour.
        if ((Boolean) hide) {
            storylyView.getBackgroundLayout().setBackgroundColor(Color.TRANSPARENT);
        } else {
            storylyView.getBackgroundLayout().setBackgroundColor(Color.BLACK);
        }
        return Unit.INSTANCE;
    }
}
