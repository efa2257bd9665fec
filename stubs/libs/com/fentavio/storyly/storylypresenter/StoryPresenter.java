// Stand-in for the stories SDK's story viewer page: plays the stories of one group and keeps the state its handlers change.
package com.fentavio.storyly.storylypresenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fentavio.storyly.Story;
import com.fentavio.storyly.StoryComponent;
import com.fentavio.storyly.StoryGroup;
import com.fentavio.storyly.external.StorylyLoadingView;

import java.util.HashMap;
import java.util.Map;

import analytics.EventTracker;
import analytics.EventType;
import controls.PartsHolder;
import header.HeaderController;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KProperty;
import model.GroupItem;
import model.LayerItem;
import model.StoryItem;
import options.OptionItem;
import preload.PreloadManager;
import sheet.BottomSheetController;

public class StoryPresenter extends FrameLayout {
    public enum PlaybackState { Initial, Buffering, Loaded, Started, Paused, Stopped }

    /** Position progress of the story on screen, in ms. */
    public static final class ProgressController {
        public long current, duration;

        public void updateProgress(long current, long duration) {
            this.current = current;
            this.duration = duration;
        }
    }

    public static final long SEEK_STEP = 5000;
    public static final KProperty<Object>[] delegatedProperties = new KProperty[0];

    public PlaybackState state = PlaybackState.Initial;
    public StorylyLoadingView loadingView;
    public StoryItem currentStory;
    public boolean startPending, seeking, controlsShown = true;
    public String openedLayerId;
    public LayerItem openedLayer;
    public OptionItem selectedOption;
    public final PreloadManager preloadManager;
    public final EventTracker storylyTracker;
    public Function0<Unit> onClosed, onCompleted, onSwipedDown;
    public Function1<Boolean, Unit> onPullDown;
    public Function1<Float, Unit> onSwipeDown;
    public Function2<StoryGroup, Story, Unit> onStorylyHeaderClicked;
    public Function3<StoryGroup, Story, StoryComponent, Unit> onStoryLayerInteraction;
    private GroupItem groupItem;
    private final HeaderController headerController = new HeaderController();
    private final PartsHolder partsHolder = new PartsHolder();
    private final ProgressController progressController = new ProgressController();
    private final Map<String, Long> cache;
    private final BottomSheetController bottomSheetController;

    public StoryPresenter(Context context, EventTracker tracker, PreloadManager preloadManager, Map<String, Long> cache) {
        super(context);
        this.storylyTracker = tracker;
        this.preloadManager = preloadManager;
        this.cache = cache;
        headerController.headerView = new HeaderController.HeaderView(context);
        headerController.headerView.setOnClickListener(v -> new HeaderClickAction(this).invoke());
        addView(headerController.headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout sheetContainer = new FrameLayout(context);
        addView(sheetContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomSheetController = new BottomSheetController(sheetContainer);
        bottomSheetController.onOptionsSheetPresent = new RequestSheetAction(this, bottomSheetController);
    }

    /** Shows the group from its current story, which starts once loaded. */
    public void setStorylyGroupItem(GroupItem group) {
        groupItem = group;
        show(group.currentStory);
    }

    private void show(StoryItem story) {
        currentStory = story;
        groupItem.currentStory = story;
        story.currentTime = 0;
        state = PlaybackState.Buffering;
        startPending = true;
        if (loadingView != null && loadingView.getParent() != this) {
            if (loadingView.getParent() != null) ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            addView(loadingView);
        }
        new ShowLoadingAction(this).invoke();
    }

    public GroupItem getStorylyGroupItem$storyly_release() {
        return groupItem;
    }

    public Function0<Unit> getOnClosed$storyly_release() {
        return onClosed;
    }

    public Function2<StoryGroup, Story, Unit> getOnStorylyHeaderClicked$storyly_release() {
        return onStorylyHeaderClicked;
    }

    public Function3<StoryGroup, Story, StoryComponent, Unit> getOnStoryLayerInteraction$storyly_release() {
        return onStoryLayerInteraction;
    }

    public Function1<Boolean, Unit> getOnPullDown$storyly_release() {
        return onPullDown;
    }

    public Function1<Float, Unit> getOnSwipeDown$storyly_release() {
        return onSwipeDown;
    }

    /** Starts a loaded story; one still buffering starts once loaded. */
    public void startStory() {
        if (state == PlaybackState.Loaded) {
            state = PlaybackState.Started;
            startPending = false;
        } else if (state == PlaybackState.Buffering) {
            startPending = true;
        }
    }

    public void stopStory() {
        state = PlaybackState.Stopped;
        startPending = false;
    }

    public void pause() {
        if (state == PlaybackState.Started) state = PlaybackState.Paused;
    }

    public void resume() {
        if (state == PlaybackState.Paused) state = PlaybackState.Started;
    }

    /** The next story of the group, or the end of the group. */
    public void moveToNextStory() {
        int index = groupItem.stories.indexOf(currentStory);
        if (index + 1 < groupItem.stories.size()) {
            show(groupItem.stories.get(index + 1));
        } else {
            stopStory();
            if (onCompleted != null) onCompleted.invoke();
        }
    }

    public void onNextClick(boolean byUser) {
        if (byUser) EventTracker.trackEvent(storylyTracker, EventType.NextClicked, groupItem, currentStory, null, null, null, null, null, 248);
        moveToNextStory();
    }

    /** The previous story of the group; on the first one, that story again from its start. */
    public void onPreviousClick() {
        EventTracker.trackEvent(storylyTracker, EventType.PreviousClicked, groupItem, currentStory, null, null, null, null, null, 248);
        int index = groupItem.stories.indexOf(currentStory);
        show(groupItem.stories.get(Math.max(index - 1, 0)));
    }

    public void refresh() {
        show(currentStory);
    }

    public void onDismiss() {
        stopStory();
    }

    public void onSwipeDownCancel() {
        setY(0f);
        resume();
    }

    public void openLayer(String id, LayerItem layer) {
        pause();
        openedLayerId = id;
        openedLayer = layer;
    }

    public static HeaderController getHeaderController(StoryPresenter p) {
        return p.headerController;
    }

    public static PartsHolder getPartsHolder(StoryPresenter p) {
        return p.partsHolder;
    }

    public static ProgressController getProgressController(StoryPresenter p) {
        return p.progressController;
    }

    public static Map<String, Long> getCache(StoryPresenter p) {
        return p.cache;
    }

    public static BottomSheetController getBottomSheetController(StoryPresenter p) {
        return p.bottomSheetController;
    }

    public static void onOptionSelected(StoryPresenter p, OptionItem item) {
        p.selectedOption = item;
        p.resume();
    }

    public static void onItemCompleted(StoryPresenter p) {
        new CompleteAction(p, p.getContext()).invoke();
    }

    public static void onItemTimeUpdated(StoryPresenter p, Long current, Long duration) {
        if (current != null && duration != null) new ProgressUpdateHandler(p).invoke(current, duration);
    }

    public static void onSeekStarted(StoryPresenter p) {
        p.seeking = true;
        p.pause();
    }

    public static void onSeekEnded(StoryPresenter p) {
        p.seeking = false;
        p.resume();
    }

    public static void onSeekForward(StoryPresenter p) {
        onSeek(p, (int) (p.currentStory.currentTime + SEEK_STEP));
    }

    public static void onSeekBackward(StoryPresenter p) {
        onSeek(p, (int) (p.currentStory.currentTime - SEEK_STEP));
    }

    /** Moves the story on screen to a position in ms, kept within its duration. */
    public static void onSeek(StoryPresenter p, int position) {
        StoryItem story = p.currentStory;
        story.currentTime = Math.max(0, Math.min(position, story.duration));
        p.progressController.updateProgress(story.currentTime, story.duration);
    }

    public static void onToggleControls(StoryPresenter p) {
        p.controlsShown = !p.controlsShown;
        (p.controlsShown ? new HeaderShowAction(p) : new HeaderHideAction(p)).invoke();
    }

    /** A swipe up opens the story's action: the pair holds its url and its layer. */
    public static void onSwipeUp(StoryPresenter p, Pair pair) {
        p.openLayer((String) pair.getFirst(), (LayerItem) pair.getSecond());
    }
}
