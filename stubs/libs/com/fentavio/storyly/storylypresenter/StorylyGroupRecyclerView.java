// Stand-in for the stories SDK's viewer pager: one story page per group, over a background the handlers colour.
package com.fentavio.storyly.storylypresenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.storyly.Story;
import com.fentavio.storyly.StoryComponent;
import com.fentavio.storyly.StoryGroup;
import com.fentavio.storyly.external.StorylyLoadingView;
import com.fentavio.storyly.storylylist.StorylyListRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.EventTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import model.GroupItem;
import preload.PreloadManager;

public class StorylyGroupRecyclerView extends RecyclerView {
    public interface GroupComparator {
    }

    public static final class GroupComparatorImpl implements GroupComparator {
        /** Same title and the same stories in the same order, as the group bar compares them. */
        public boolean areContentsSame(GroupItem a, GroupItem b) {
            return new StorylyListRecyclerView.GroupComparatorImpl().areContentsSame(a, b);
        }
    }

    public boolean loadInProgress, dismissed, swipeLocked;
    public Function0<Unit> onClosed, onDismissed;
    public Function2<StoryGroup, Story, Unit> onStorylyHeaderClicked;
    public Function3<StoryGroup, Story, StoryComponent, Unit> onStoryLayerInteraction;
    public StorylyLoadingView loadingView;
    private final View backgroundLayout;
    private final EventTracker tracker;
    private final PreloadManager preloadManager = new PreloadManager();
    private final Map<String, Long> cache = new HashMap<>();
    private List<GroupItem> groupItems = new ArrayList<>();
    private int selectedIndex;

    public StorylyGroupRecyclerView(Context context, View backgroundLayout, EventTracker tracker) {
        super(context);
        this.backgroundLayout = backgroundLayout;
        this.tracker = tracker;
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                StoryPresenter presenter = new StoryPresenter(parent.getContext(), tracker, preloadManager, cache);
                presenter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return new ViewHolder(presenter) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                bind((StoryPresenter) holder.itemView, groupItems.get(position));
            }

            @Override
            public int getItemCount() {
                return groupItems.size();
            }
        });
    }

    private void bind(StoryPresenter presenter, GroupItem group) {
        presenter.loadingView = loadingView;
        presenter.onClosed = new ClosedCallback(this);
        presenter.onCompleted = () -> {
            if (selectedIndex + 1 < groupItems.size()) show(selectedIndex + 1);
            else onClosed.invoke();
            return Unit.INSTANCE;
        };
        presenter.onPullDown = new BackgroundColorHandler(this);
        presenter.onSwipeDown = new BackgroundFadeHandler(this);
        presenter.onSwipedDown = () -> {
            dismiss();
            return Unit.INSTANCE;
        };
        presenter.onStorylyHeaderClicked = (g, s) -> onStorylyHeaderClicked.invoke(g, s);
        presenter.onStoryLayerInteraction = (g, s, c) -> {
            if (onStoryLayerInteraction != null) onStoryLayerInteraction.invoke(g, s, c);
            return Unit.INSTANCE;
        };
        presenter.setStorylyGroupItem(group);
    }

    /** New groups replace the old ones; pages of groups whose ids stay keep their place. */
    public void setStorylyGroupItems(List<GroupItem> groups) {
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new GroupDiffCallback(groupItems, groups, new GroupComparatorImpl()));
        groupItems = new ArrayList<>(groups);
        preloadManager.setGroupItems(groupItems);
        diff.dispatchUpdatesTo(getAdapter());
    }

    /** Turns to a group's page; the flags hold until the page is laid out. */
    public void show(int index) {
        selectedIndex = index;
        loadInProgress = true;
        swipeLocked = true;
        scrollToPosition(index);
        post(() -> {
            new LoadFlagResetAction(this).invoke();
            new SwipeLockResetAction(this).invoke();
        });
    }

    /** Dismissed once: later calls do nothing. */
    public void dismiss() {
        if (dismissed) return;
        new SetFlagAction(this).invoke();
        new DismissAction(this).invoke();
    }

    public View getBackgroundLayout() {
        return backgroundLayout;
    }

    public Function0<Unit> getOnClosed$storyly_release() {
        return onClosed;
    }

    public Function0<Unit> getOnDismissed$storyly_release() {
        return onDismissed;
    }

    public List<GroupItem> getStorylyGroupItems() {
        return groupItems;
    }

    public int getSelectedStorylyGroupIndex() {
        return selectedIndex;
    }

    public EventTracker getStorylyTracker() {
        return tracker;
    }
}
