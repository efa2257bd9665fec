package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import az.t_2;

import ly.e0_2;

import zy.a_2;

public final class LoadFailedAction extends t_2 implements a_2 {
    public final StoryPresenter presenter;

    public LoadFailedAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        EventTracker.trackEvent(presenter.storylyTracker, EventType.LoadFailed, presenter.getStorylyGroupItem$storyly_release(), presenter.currentStory, null, null, null, null, null, 248);
        // A failed load is tracked and then skipped; the same story is not retried here.
        presenter.moveToNextStory();
        return e0_2.a;
    }
}
