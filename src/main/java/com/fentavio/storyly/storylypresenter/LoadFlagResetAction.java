/*
 * Zero-argument callback that clears loadInProgress on the group view it holds, so code that
 * checks this flag treats loading as finished.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LoadFlagResetAction extends Lambda implements Function0  {
    public final StorylyGroupRecyclerView storylyView;

    public LoadFlagResetAction(StorylyGroupRecyclerView storylyView) {
        super(0);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke() {
        storylyView.loadInProgress = false;
        return Unit.INSTANCE;
    }
}
