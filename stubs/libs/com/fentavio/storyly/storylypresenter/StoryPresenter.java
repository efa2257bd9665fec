// Stand-in for the stories SDK's story viewer page: plays the stories of one group (each shows its title for its duration),
// and hands its events (media ready, time passing, taps, long press, swipe down, header, options, close) to the SDK's handlers.
package com.fentavio.storyly.storylypresenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    /** How often the clock of a started story moves on, in ms. */
    private static final long TICK = 100;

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
    private final TextView storyView, titleView;
    private final Runnable tick = this::tick;
    private final Runnable longPress = () -> {
        longPressed = true;
        new PauseAction(this).invoke();
    };
    private float downY;
    private boolean longPressed, swiping;

    public StoryPresenter(Context context, EventTracker tracker, PreloadManager preloadManager, Map<String, Long> cache) {
        super(context);
        this.storylyTracker = tracker;
        this.preloadManager = preloadManager;
        this.cache = cache;
        storyView = text(context, 22);
        storyView.setGravity(Gravity.CENTER);
        addView(storyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerController.headerView = new HeaderController.HeaderView(context);
        headerController.headerView.setOnClickListener(v -> new HeaderClickAction(this).invoke());
        titleView = text(context, 16);
        headerController.headerView.addView(titleView);
        addView(headerController.headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "Options", v -> {
            new PauseAction(this).invoke();
            new ShowOptionsAction(this, getContext()).invoke();
        }));
        buttons.addView(button(context, "Close", v -> new ClosedAction(this).invoke()));
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        FrameLayout sheetContainer = new FrameLayout(context);
        addView(sheetContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomSheetController = new BottomSheetController(sheetContainer);
        bottomSheetController.onOptionsSheetPresent = new RequestSheetAction(this, bottomSheetController);
    }

    private static TextView text(Context context, int size) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(size);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    private static Button button(Context context, String word, OnClickListener listener) {
        Button button = new Button(context);
        button.setText(word);
        button.setOnClickListener(listener);
        return button;
    }

    /** Shows the group from its current story, which starts once loaded. */
    public void setStorylyGroupItem(GroupItem group) {
        groupItem = group;
        titleView.setText(group.title);
        show(group.currentStory);
    }

    /** Its media is at hand at once here (nothing is fetched): ready on the next turn of the main loop. */
    private void show(StoryItem story) {
        currentStory = story;
        storyView.setText(story.title);
        groupItem.currentStory = story;
        story.currentTime = 0;
        state = PlaybackState.Buffering;
        startPending = true;
        if (loadingView != null && loadingView.getParent() != this) {
            if (loadingView.getParent() != null) ((ViewGroup) loadingView.getParent()).removeView(loadingView);
            addView(loadingView);
        }
        new ShowLoadingAction(this).invoke();
        post(() -> new BufferingHandler(this).invoke(null));
    }

    /** A started story's clock moves on by one tick: its time, its session time, and its end. */
    private void tick() {
        if (state == PlaybackState.Started) {
            long time = Math.min(currentStory.currentTime + TICK, currentStory.duration);
            new ItemTimeHandler(this).invoke(time, (long) currentStory.duration);
            new SessionTimeHandler(this).invoke(currentStory.sessionTime == null ? TICK : currentStory.sessionTime + TICK);
            if (time >= currentStory.duration) new ItemCompletedHandler(this).invoke();
        }
        postDelayed(tick, TICK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(tick, TICK);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        removeCallbacks(longPress);
        super.onDetachedFromWindow();
    }

    /**
     * A tap on the side the reading starts from goes back a story, on the other side on; holding pauses until released;
     * dragging down moves the page down, and dismisses the viewer when released past a quarter of the height.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float down = Math.max(0, Math.min(event.getRawY() - downY, getHeight()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                longPressed = swiping = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && down > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    swiping = true;
                    removeCallbacks(longPress);
                }
                if (swiping) new SwipeDownMoveReference(this).invoke(down);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (swiping) {
                    (down > getHeight() / 4f ? new SwipeDownCompleteReference(this) : new SwipeDownCancelReference(this)).invoke();
                } else if (longPressed) {
                    new ResumeAction(this).invoke();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if ((event.getX() > getWidth() / 2f) == (Boolean) new LayoutDirectionCheck(this).invoke()) {
                        new NextClickHandler(this).invoke(true);
                    } else {
                        new PreviousClickHandler(this).invoke();
                    }
                }
                break;
        }
        return true;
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

    /** The page goes back up, on its black background again. */
    public void onSwipeDownCancel() {
        setY(0f);
        onPullDown.invoke(false);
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
