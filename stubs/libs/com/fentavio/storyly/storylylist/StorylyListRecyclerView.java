// Stand-in for the stories SDK's story-group bar: the groups (then the host's moments views) in a list, locked while one opens.
package com.fentavio.storyly.storylylist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.storyly.styling.StoryGroupIconStyling;
import com.fentavio.storyly.styling.StoryGroupListOrientation;
import com.fentavio.storyly.styling.StoryGroupListStyling;
import com.fentavio.storyly.styling.StoryGroupView;
import com.fentavio.storyly.styling.StoryGroupViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import model.GroupItem;
import model.StoryItem;

public class StorylyListRecyclerView extends RecyclerView {
    public interface MomentsComparator {
    }

    public static final class MomentsComparatorImpl implements MomentsComparator {
        public boolean areContentsSame(MomentsItem a, MomentsItem b) {
            return a != null && b != null && a.getMomentsView() == b.getMomentsView();
        }
    }

    public interface GroupComparator {
    }

    /** Same title and the same stories in the same order. */
    public static final class GroupComparatorImpl implements GroupComparator {
        public boolean areContentsSame(GroupItem a, GroupItem b) {
            if (a == null || b == null || !a.title.equals(b.title) || a.stories.size() != b.stories.size()) return false;
            for (int i = 0; i < a.stories.size(); i++) {
                StoryItem x = a.stories.get(i), y = b.stories.get(i);
                if (!x.id.equals(y.id) || !Objects.equals(x.title, y.title)) return false;
            }
            return true;
        }
    }

    public boolean locked;
    public StoryGroupViewFactory storyGroupViewFactory;
    public StoryGroupIconStyling storyGroupIconStyling = new StoryGroupIconStyling();
    public Function1<Integer, ?> onGroupClicked;
    private List<GroupItem> groupItems = new ArrayList<>();
    private List<MomentsItem> momentsItems = new ArrayList<>();

    public StorylyListRecyclerView(Context context) {
        super(context);
        setStoryGroupListStyling(new StoryGroupListStyling());
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position < groupItems.size() ? 0 : 1;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) return new ViewHolder(new FrameLayout(parent.getContext())) {
                };
                if (storyGroupViewFactory != null) return new ViewHolder(storyGroupViewFactory.createView()) {
                };
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new LayoutParams((int) storyGroupIconStyling.getWidth(), (int) storyGroupIconStyling.getHeight()));
                return new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position >= groupItems.size()) {
                    FrameLayout frame = (FrameLayout) holder.itemView;
                    android.view.View moments = momentsItems.get(position - groupItems.size()).getMomentsView();
                    frame.removeAllViews();
                    if (moments.getParent() != null) ((ViewGroup) moments.getParent()).removeView(moments);
                    frame.addView(moments);
                    return;
                }
                GroupItem group = groupItems.get(position);
                if (holder.itemView instanceof StoryGroupView) ((StoryGroupView) holder.itemView).populateView(group.toStoryGroup());
                else ((TextView) holder.itemView).setText(group.title);
                holder.itemView.setOnClickListener(v -> {
                    if (locked || onGroupClicked == null) return;
                    locked = true;
                    onGroupClicked.invoke(holder.getBindingAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return groupItems.size() + momentsItems.size();
            }
        });
    }

    public void setStoryGroupListStyling(StoryGroupListStyling styling) {
        setLayoutManager(new LinearLayoutManager(getContext(), styling.getOrientation() == StoryGroupListOrientation.Vertical
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
    }

    public List<GroupItem> getStorylyGroupItems() {
        return groupItems;
    }

    public void setStorylyGroupItems(List<GroupItem> groups) {
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new StoryGroupDiffCallback(groupItems, groups, new GroupComparatorImpl()));
        groupItems = new ArrayList<>(groups);
        diff.dispatchUpdatesTo(getAdapter());
    }

    public void setMomentsItems(List<MomentsItem> moments) {
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new MomentsDiffCallback(momentsItems, moments, new MomentsComparatorImpl()));
        momentsItems = new ArrayList<>(moments);
        int offset = groupItems.size();
        Adapter<?> adapter = getAdapter();
        diff.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                adapter.notifyItemRangeInserted(offset + position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                adapter.notifyItemRangeRemoved(offset + position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                adapter.notifyItemMoved(offset + fromPosition, offset + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                adapter.notifyItemRangeChanged(offset + position, count, payload);
            }
        });
    }
}
