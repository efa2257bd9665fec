/*
 * Dismiss callback for the group view. It tells the first child presenter to dismiss, logs a
 * Dismissed event for the selected group, and detaches the layout manager. After a 200 ms delay on
 * the main thread it invokes the onDismissed listener and restores a black background.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import analytics.EventType;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import model.GroupItem;

import kotlin.jvm.functions.Function0;

public final class DismissAction extends Lambda implements Function0 {
    public final StorylyGroupRecyclerView storylyView;

    /**
     * Runs on the main looper after the delay and resets the background to black, undoing any
     * transparent or faded colour set by the background handlers.
     */
    public static final void finishDismiss(StorylyGroupRecyclerView storylyView) {
        Intrinsics.checkNotNullParameter(storylyView, "this$0");
        storylyView.getOnDismissed$storyly_release().invoke();
        storylyView.getBackgroundLayout().setBackgroundColor(Color.BLACK);
    }

    public DismissAction(StorylyGroupRecyclerView storylyView) {
        super(0);
        this.storylyView = storylyView;
    }

    public final void dismiss() {
        StoryPresenter child = null;

        View childAt = storylyView.getChildAt(0);
        // Only a StoryPresenter child at index 0 is dismissed; an empty view or a child of another
        // type skips this step.
        if (childAt instanceof StoryPresenter) {
            child = (StoryPresenter) childAt;
        }

        if (child != null) {
            child.onDismiss();
        }

        // The selected index must be valid for the group list, and the group it names must not be
        // null, or reading its current story throws.
        GroupItem group = (GroupItem) storylyView.getStorylyGroupItems().get(storylyView.getSelectedStorylyGroupIndex());
        EventTracker.trackEvent(storylyView.getStorylyTracker(), EventType.Dismissed, group, group.currentStory, null, null, null, null, null, 248);
        storylyView.setLayoutManager(null);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> finishDismiss(storylyView), 200L);
    }

    @Override
    public Object invoke() {
        dismiss();
        return Unit.INSTANCE;
    }
}
