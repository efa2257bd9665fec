/*
 * Stores the latest session time reported for the playing item on the presenter's current story.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import model.StoryItem;

public final class SessionTimeHandler extends FunctionReferenceImpl implements Function1 {
    public SessionTimeHandler(Object receiver) {
        super(1, receiver, StoryPresenter.class, "onItemSessionTimeUpdated", "onItemSessionTimeUpdated(Ljava/lang/Long;)V", 0);
    }

    @Override
    public final Object invoke(Object time) {
        Long sessionTime = (Long) time;
        StoryPresenter storyPresenter = (StoryPresenter) this.receiver;
        // getClass throws NullPointerException when the receiver is null, before anything else is
        // read.
        storyPresenter.getClass();
        // A null time, or no current story, leaves every story unchanged; otherwise the value
        // overwrites the current story's sessionTime, so only the most recent report is kept.
        if (sessionTime != null) {
            StoryItem storyItem = storyPresenter.currentStory;
            if (storyItem != null) {
                storyItem.sessionTime = sessionTime;
            }
        }
        return Unit.INSTANCE;
    }
}
