/*
 * Completion callback that logs a Complete event for the presenter's current group and story, then
 * advances to the next story unless the context check succeeds.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import android.content.Context;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import util.ContextUtils;

import kotlin.jvm.functions.Function0;

public final class CompleteAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;
    public final Context context;

    public CompleteAction(StoryPresenter presenter, Context context) {
        super(0);
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public Object invoke() {
        EventTracker.trackEvent(presenter.storylyTracker, EventType.Complete, presenter.getStorylyGroupItem$storyly_release(), presenter.currentStory, null, null, null, null, null, 248);
        // When ContextUtils.check returns true for the stored context, only the event is tracked
        // and the presenter stays on the current story.
        if (!ContextUtils.check(context)) {
            presenter.moveToNextStory();
        }
        return Unit.INSTANCE;
    }
}
