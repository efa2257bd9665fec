/*
 * Wraps the given presenter's refresh call in a no-argument function; each invoke calls refresh
 * once and returns Unit, and nothing is kept between calls.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public RefreshAction(StoryPresenter storyPresenter) {
        super(0);
        this.presenter = storyPresenter;
    }

    @Override
    public final Object invoke() {
        this.presenter.refresh();
        return Unit.INSTANCE;
    }
}
