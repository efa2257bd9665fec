/*
 * Supplies DiffUtil with old and new moments lists. Two positions hold the same item when their
 * tags match, and the same content when the supplied comparator says so. Sizes come straight from
 * the two lists, which the constructor stores by reference.
 */
package com.fentavio.storyly.storylylist;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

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
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MomentsItem oldItem = oldItems.get(oldItemPosition);
        // A null entry yields a null tag, and areEqual treats two nulls as equal, so two null
        // entries count as the same item, as does a null entry paired with an entry whose tag is
        // null.
        String oldTag = oldItem != null ? oldItem.getTag$storyly_release() : null;
        MomentsItem newItem = newItems.get(newItemPosition);
        return Intrinsics.areEqual(oldTag, newItem != null ? newItem.getTag$storyly_release() : null);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MomentsItem oldItem = oldItems.get(oldItemPosition);
        MomentsItem newItem = newItems.get(newItemPosition);
        // The comparator must be a MomentsComparatorImpl; any other implementation of the
        // interface makes this cast throw ClassCastException.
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
