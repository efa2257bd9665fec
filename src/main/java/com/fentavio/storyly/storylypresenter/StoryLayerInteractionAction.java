/*
 * Five-argument callback for interactions with a story layer. It records the given analytics event
 * with the layer, component, payload and result callback. When the current group, current story
 * and component are all present, it converts the group and story to their public forms and reports
 * the interaction through the presenter's onStoryLayerInteraction listener.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import c20.LayerEventPayload;

import com.fentavio.storyly.Story;
import com.fentavio.storyly.StoryComponent;
import com.fentavio.storyly.StoryGroup;

import kotlin.Unit;

import model.GroupItem;
import model.LayerItem;
import model.StoryItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

public final class StoryLayerInteractionAction extends Lambda implements Function5 {
    public final StoryPresenter presenter;

    public StoryLayerInteractionAction(StoryPresenter presenter) {
        super(5);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object event, Object layerItem, Object component, Object data, Object onResult) {
        EventType analyticsEvent = (EventType) event;
        LayerItem layer = (LayerItem) layerItem;
        StoryComponent storyComponent = (StoryComponent) component;
        LayerEventPayload payload = (LayerEventPayload) data;
        Function1 callback = (Function1) onResult;

        // Only the event type is checked for null; layer, component, payload and the result
        // callback may each be null and are passed to the tracker as they are.
        Intrinsics.checkNotNullParameter(analyticsEvent, "analyticsEvent");

        EventTracker.trackEvent(presenter.storylyTracker, analyticsEvent, presenter.getStorylyGroupItem$storyly_release(), presenter.currentStory, layer, storyComponent, payload, callback, null, 128);

        GroupItem groupItem = presenter.getStorylyGroupItem$storyly_release();
        StoryGroup storylyGroupItem = groupItem == null ? null : groupItem.toStoryGroup();
        StoryItem storyItem = presenter.currentStory;
        Story currentStory = storyItem == null ? null : storyItem.toStory();
        // If the group, the story or the component is null, the event is still tracked but the
        // listener is not called.
        if (storylyGroupItem != null && currentStory != null && storyComponent != null) {
            presenter.getOnStoryLayerInteraction$storyly_release().invoke(storylyGroupItem, currentStory, storyComponent);
        }
        return Unit.INSTANCE;
    }
}
