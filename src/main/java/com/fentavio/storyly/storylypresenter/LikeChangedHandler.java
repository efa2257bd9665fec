/*
 * Turns a like toggle into an analytics event: from the new liked state, the group and the story,
 * it records Liked or Unliked through the presenter's storylyTracker.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import model.GroupItem;
import model.StoryItem;

public final class LikeChangedHandler extends Lambda implements Function3 {
    public final StoryPresenter presenter;

    public LikeChangedHandler(StoryPresenter storyPresenter) {
        super(3);
        this.presenter = storyPresenter;
    }

    @Override
    public final Object invoke(Object liked, Object group, Object story) {
        // A null liked value throws NullPointerException on unboxing, while group and story go to
        // the tracker as given, null included.
        boolean isLiked = ((Boolean) liked).booleanValue();
        GroupItem groupItem = (GroupItem) group;
        StoryItem storyItem = (StoryItem) story;
        EventTracker eventTracker = this.presenter.storylyTracker;
        // Unliked is the default and is replaced only when liked is true, so true maps to Liked
        // and false to Unliked.
        EventType eventType = EventType.Unliked;
        if (isLiked) {
            eventType = EventType.Liked;
        }
        EventTracker.trackEvent(eventTracker, eventType, groupItem, storyItem, null, null, null, null, null, 248);
        return Unit.INSTANCE;
    }
}
