package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import az.t_2;

import ly.e0_2;

import zy.a_2;

public final class ClosedAction extends t_2 implements a_2 {
    public final StoryPresenter presenter;

    public ClosedAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        // Tracked first, so the event carries group and story as they were before stopStory runs
        // and onClosed is invoked.
        EventTracker.trackEvent(presenter.storylyTracker, EventType.Closed, presenter.getStorylyGroupItem$storyly_release(), presenter.currentStory, null, null, null, null, null, 248);
        presenter.stopStory();
        presenter.getOnClosed$storyly_release().invoke();
        return e0_2.a;
    }
}
