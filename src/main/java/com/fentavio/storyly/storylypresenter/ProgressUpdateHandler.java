/*
 * Callback that receives a playback position and a total duration, both as numbers. It stores the
 * position on the current story and forwards both values to the progress controller.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import model.StoryItem;

import kotlin.jvm.functions.Function2;

public final class ProgressUpdateHandler extends Lambda implements Function2 {
    public final StoryPresenter presenter;

    public ProgressUpdateHandler(StoryPresenter presenter) {
        super(2);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object currentPosition, Object duration) {
        long current = ((Number) currentPosition).longValue();
        long videoDuration = ((Number) duration).longValue();
        StoryItem storyItem = presenter.currentStory;
        // With no current story the position is not stored, but the progress controller is still
        // updated.
        if (storyItem != null) {
            storyItem.currentTime = current;
        }
        StoryPresenter.getProgressController(presenter).updateProgress(current, videoDuration);
        return Unit.INSTANCE;
    }
}
