/*
 * Handles the replay button for one presenter by recording an analytics event.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ReplayClickHandler extends FunctionReferenceImpl implements Function0 {
    public ReplayClickHandler(Object receiver) {
        super(0, receiver, StoryPresenter.class, "onReplayClick", "onReplayClick()V", 0);
    }

    @Override
    public final Object invoke() {
        StoryPresenter storyPresenter = (StoryPresenter) this.receiver;
        // invoke calls no presenter method; it records IVodReplayButtonClicked with the
        // presenter's group item and current story as they are at the moment the button is
        // pressed.
        EventTracker.trackEvent(storyPresenter.storylyTracker, EventType.IVodReplayButtonClicked, storyPresenter.getStorylyGroupItem$storyly_release(), storyPresenter.currentStory, null, null, null, null, null, 248);
        return Unit.INSTANCE;
    }
}
