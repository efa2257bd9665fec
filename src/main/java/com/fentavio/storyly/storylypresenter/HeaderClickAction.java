/*
 * Reports a click on the story header by passing the current group and story, in their public
 * StoryGroup and Story forms, to the presenter's header-click callback.
 */
package com.fentavio.storyly.storylypresenter;

import com.fentavio.storyly.Story;
import com.fentavio.storyly.StoryGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import model.GroupItem;
import model.StoryItem;

public final class HeaderClickAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public HeaderClickAction(StoryPresenter storyPresenter) {
        super(0);
        this.presenter = storyPresenter;
    }

    @Override
    public final Object invoke() {
        // The callback, group item and current story are all read from the presenter when invoke
        // runs, not when this object is built.
        Function2<StoryGroup, Story, Unit> onStorylyHeaderClicked = this.presenter.getOnStorylyHeaderClicked$storyly_release();
        GroupItem groupItem = this.presenter.getStorylyGroupItem$storyly_release();
        Story story = null;
        // A missing group item or no current story gives null instead of an exception, so the
        // callback receives whichever of the two exists and must accept null for either.
        StoryGroup storyGroup = groupItem == null ? null : groupItem.toStoryGroup();
        StoryItem storyItem = this.presenter.currentStory;
        if (storyItem != null) {
            story = storyItem.toStory();
        }
        onStorylyHeaderClicked.invoke(storyGroup, story);
        return Unit.INSTANCE;
    }
}
