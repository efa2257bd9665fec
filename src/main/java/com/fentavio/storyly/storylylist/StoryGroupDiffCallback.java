/*
 * Gives DiffUtil the rules for comparing old and new story group lists. Identity is the group id,
 * content equality is delegated to the comparator, and list sizes come from the two stored lists.
 */
package com.fentavio.storyly.storylylist;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import model.GroupItem;

public final class StoryGroupDiffCallback extends DiffUtil.Callback {

    public final List<GroupItem> oldItems;
    public final List<GroupItem> newItems;
    public final StorylyListRecyclerView.GroupComparator comparator;

    public StoryGroupDiffCallback(List<GroupItem> oldItems, List<GroupItem> newItems, StorylyListRecyclerView.GroupComparator comparator) {
        super();
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.comparator = comparator;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GroupItem oldItem = oldItems.get(oldItemPosition);
        // A null group maps to a null id, and areEqual treats two nulls as equal, so a null group
        // matches another null group or any group whose id is null.
        String oldId = oldItem != null ? oldItem.id : null;
        GroupItem newItem = newItems.get(newItemPosition);
        return Intrinsics.areEqual(oldId, newItem != null ? newItem.id : null);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GroupItem oldItem = oldItems.get(oldItemPosition);
        GroupItem newItem = newItems.get(newItemPosition);
        // Casting to GroupComparatorImpl means only that implementation is accepted; any other
        // comparator type throws ClassCastException here.
        return ((StorylyListRecyclerView.GroupComparatorImpl)comparator).areContentsSame(oldItem, newItem);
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
