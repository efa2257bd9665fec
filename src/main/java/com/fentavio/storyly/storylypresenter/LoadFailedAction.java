/*
 * Load-failure callback that records a LoadFailed event for the current group and story, then
 * moves the presenter on to the next story so playback continues past the failed one.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LoadFailedAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public LoadFailedAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        EventTracker.trackEvent(presenter.storylyTracker, EventType.LoadFailed, presenter.getStorylyGroupItem$storyly_release(), presenter.currentStory, null, null, null, null, null, 248);
        presenter.moveToNextStory();
        return Unit.INSTANCE;
    }
}
