/*
 * Close callback that records a Closed analytics event for the current group and story, stops the
 * story, and then invokes the presenter's onClosed listener. This order means the event is tracked
 * and playback stopped before the listener reacts.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ClosedAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public ClosedAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        EventTracker.trackEvent(presenter.storylyTracker, EventType.Closed, presenter.getStorylyGroupItem$storyly_release(), presenter.currentStory, null, null, null, null, null, 248);
        presenter.stopStory();
        presenter.getOnClosed$storyly_release().invoke();
        return Unit.INSTANCE;
    }
}
