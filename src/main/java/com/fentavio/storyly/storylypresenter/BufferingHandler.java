/*
 * Callback that takes an optional media duration and acts only while the presenter is in the
 * Buffering state. It hides the loading view, marks the presenter Loaded, stores the duration on
 * the current story, and starts the story if startPending is set. It then asks the preload manager
 * to queue the media items belonging to the current story, so preloading continues from the story
 * being shown.
 */
package com.fentavio.storyly.storylypresenter;

import com.fentavio.storyly.external.StorylyLoadingView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import model.GroupItem;
import model.StoryItem;

import kotlin.collections.CollectionsKt;

import preload.GroupMatcher;
import preload.PreloadManager;
import preload.StoryMatcher;

import util.CollectionUtils;

import kotlin.jvm.functions.Function1;

public final class BufferingHandler extends Lambda implements Function1 {
    public final StoryPresenter presenter;

    public BufferingHandler(StoryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object mediaDuration) {
        Integer duration = (Integer) mediaDuration;
        // Outside Buffering the call does nothing, so once the state has become Loaded a repeat
        // invocation cannot hide the loader or start the story a second time.
        if (presenter.state == StoryPresenter.PlaybackState.Buffering) {
            StorylyLoadingView storylyLoadingView = presenter.loadingView;
            // A null loading view means the lateinit property was never set, and the Kotlin helper
            // throws; the null assignment after it is never reached.
            if (storylyLoadingView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                storylyLoadingView = null;
            }
            storylyLoadingView.hide();
            presenter.state = StoryPresenter.PlaybackState.Loaded;
            // A null duration keeps whatever duration the story already had.
            if (duration != null) {
                int newDuration = duration.intValue();
                StoryItem storyItem = presenter.currentStory;
                if (storyItem != null) {
                    storyItem.duration = newDuration;
                }
            }
            // The story is started here only when startPending is set; otherwise it stays Loaded
            // without being started.
            if (presenter.startPending) {
                presenter.startStory();
            }
            PreloadManager preloadManager = presenter.preloadManager;
            GroupItem currentStorylyGroupItem = presenter.getStorylyGroupItem$storyly_release();
            StoryItem currentlyDisplayedStory = presenter.currentStory;
            preloadManager.getClass();
            List subStory = null;
            // Queue the items of the shown story, or of the last story of the matching group
            if (currentStorylyGroupItem != null && currentlyDisplayedStory != null) {
                GroupItem loadedGroup = CollectionUtils.find(preloadManager.getGroupItems(), new GroupMatcher(currentStorylyGroupItem));
                // The displayed story is searched for in the presenter's own group. Only when it
                // is absent there does the code fall back to the group found in the preload
                // manager, using the item list of that group's last story.
                StoryItem loadedStory = CollectionUtils.find(currentStorylyGroupItem.stories, new StoryMatcher(currentlyDisplayedStory));
                if (loadedStory != null) {
                    Map map = (Map) preloadManager.groupStoryItems.get(currentStorylyGroupItem.id);
                    if (map != null) {
                        subStory = (List) map.get(loadedStory.id);
                    }
                } else if (loadedGroup != null) {
                    Map map2 = (Map) preloadManager.groupStoryItems.get(loadedGroup.id);
                    if (map2 != null) {
                        // CollectionsKt.last throws NoSuchElementException if the matched group
                        // has no stories.
                        subStory = (List) map2.get(CollectionsKt.last(loadedGroup.stories).id);
                    }
                }
                if (subStory != null) {
                    // The new-items flag is set when any item of subStory is in neither the
                    // pending nor the processed list. The items are appended to pending even if
                    // already present, and processNext is then called.
                    preloadManager.setHasNewItems(!CollectionsKt.plus(preloadManager.pendingItems, preloadManager.processedItems).containsAll(subStory));
                    preloadManager.pendingItems.addAll(subStory);
                    preloadManager.processNext();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
