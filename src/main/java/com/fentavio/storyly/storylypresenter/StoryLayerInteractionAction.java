package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import az.r_2;
import az.t_2;

import c20.q_2;

import com.fentavio.storyly.Story;
import com.fentavio.storyly.StoryComponent;
import com.fentavio.storyly.StoryGroup;

import ly.e0_2;

import model.GroupItem;
import model.LayerItem;
import model.StoryItem;

import zy.l_2;
import zy.s_2;

/**
 * Five-argument handler for layer interactions. Arguments arrive untyped and are cast by position,
 * so passing them in another order fails with ClassCastException.
 */
public final class StoryLayerInteractionAction extends t_2 implements s_2 {
    public final StoryPresenter presenter;

    public StoryLayerInteractionAction(StoryPresenter presenter) {
        super(5);
        this.presenter = presenter;
    }

    @Override
    public Object o(Object event, Object layerItem, Object component, Object data, Object onResult) {
        EventType analyticsEvent = (EventType) event;
        LayerItem layer = (LayerItem) layerItem;
        StoryComponent storyComponent2 = (StoryComponent) component;
        q_2 adOwnership = (q_2) data;
        l_2 callback = (l_2) onResult;

        r_2.i(analyticsEvent, "analyticsEvent");

        // The event is tracked even when the host callback below is skipped.
        EventTracker.trackEvent(presenter.storylyTracker, analyticsEvent, presenter.getStorylyGroupItem$storyly_release(), presenter.currentStory, layer, storyComponent2, adOwnership, callback, null, 128);

        GroupItem groupItem = presenter.getStorylyGroupItem$storyly_release();
        StoryGroup storylyGroupItem = groupItem == null ? null : groupItem.toStoryGroup();
        StoryItem storyItem = presenter.currentStory;
        Story currentStory = storyItem == null ? null : storyItem.toStory();
        // The host is told only when group, story and component all exist. If any one is missing,
        // the notification is skipped silently.
        if (storylyGroupItem != null && currentStory != null && storyComponent2 != null) {
            presenter.getOnStoryLayerInteraction$storyly_release().invoke(storylyGroupItem, currentStory, storyComponent2);
        }
        return e0_2.a;
    }
}
