package com.fentavio.storyly.storylylist;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * DiffUtil callback for moments. Items match by tag and contents are judged by the comparator.
 * Both lists are read by index, so they must not change while a diff runs.
 */
public final class MomentsDiffCallback extends DiffUtil.Callback {

    public final List<MomentsItem> oldItems;
    public final List<MomentsItem> newItems;
    public final StorylyListRecyclerView.MomentsComparator comparator;

    public MomentsDiffCallback(List<MomentsItem> oldItems, List<MomentsItem> newItems, StorylyListRecyclerView.MomentsComparator comparator) {
        super();
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.comparator = comparator;
    }

    @Override
    public boolean areItemsTheSame(int i, int i2) {
        MomentsItem oldItem = oldItems.get(i);
        // A null entry yields a null tag instead of throwing.
        String oldTag = oldItem != null ? oldItem.getTag$storyly_release() : null;
        MomentsItem newItem = newItems.get(i2);
        return Intrinsics.areEqual(oldTag, newItem != null ? newItem.getTag$storyly_release() : null);
    }

    @Override
    public boolean areContentsTheSame(int i, int i2) {
        MomentsItem oldItem = oldItems.get(i);
        MomentsItem newItem = newItems.get(i2);
        // The comparator must be a MomentsComparatorImpl; any other implementation fails this cast
        // with ClassCastException.
        return ((StorylyListRecyclerView.MomentsComparatorImpl)comparator).areContentsSame(oldItem, newItem);
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
