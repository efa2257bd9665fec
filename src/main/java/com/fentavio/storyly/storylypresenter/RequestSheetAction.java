/*
 * Starts showing the sheet for the current story: it reads the presenter's group item and current
 * story and hands them to the tracker's fetch, together with a SheetRevealAction bound to the same
 * presenter and controller.
 */
package com.fentavio.storyly.storylypresenter;

import analytics.EventTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import model.GroupItem;
import model.StoryItem;
import sheet.BottomSheetController;

public final class RequestSheetAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;
    public final BottomSheetController controller;

    public RequestSheetAction(StoryPresenter storyPresenter, BottomSheetController bottomSheetController) {
        super(0);
        this.presenter = storyPresenter;
        this.controller = bottomSheetController;
    }

    @Override
    public final Object invoke() {
        EventTracker eventTracker = this.presenter.storylyTracker;
        GroupItem groupItem = this.presenter.getStorylyGroupItem$storyly_release();
        StoryItem storyItem = this.presenter.currentStory;
        // The reveal action reads the group and story from the presenter again when it runs, so if
        // the presenter has moved on by then, it acts on the newer story.
        SheetRevealAction sheetRevealAction = new SheetRevealAction(this.presenter, this.controller);
        eventTracker.fetch(groupItem, storyItem, sheetRevealAction);
        return Unit.INSTANCE;
    }
}
