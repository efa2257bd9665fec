/*
 * DiffUtil callback for the presenter's group list. It stores the old and new lists and a
 * comparator by reference, and answers size, identity and content questions by index into those
 * lists.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import model.GroupItem;

/**
 * The identity check compares group ids; the content check also asks the comparator for the same title and stories.
 */
public final class GroupDiffCallback extends DiffUtil.Callback {

    public final List<GroupItem> oldItems;
    public final List<GroupItem> newItems;
    public final StorylyGroupRecyclerView.GroupComparator comparator;

    public GroupDiffCallback(List<GroupItem> oldItems, List<GroupItem> newItems, StorylyGroupRecyclerView.GroupComparator comparator) {
        super();
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.comparator = comparator;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GroupItem oldItem = oldItems.get(oldItemPosition);
        // A null group contributes a null id, and two null ids compare equal through areEqual.
        String oldId = oldItem != null ? oldItem.id : null;
        GroupItem newItem = newItems.get(newItemPosition);
        return Intrinsics.areEqual(oldId, newItem != null ? newItem.id : null);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GroupItem oldItem = oldItems.get(oldItemPosition);
        GroupItem newItem = newItems.get(newItemPosition);
        // Only GroupComparatorImpl is accepted; any other comparator implementation throws
        // ClassCastException at this cast.
        StorylyGroupRecyclerView.GroupComparatorImpl groupComparator = (StorylyGroupRecyclerView.GroupComparatorImpl) comparator;

        // These two calls only check that the comparator reference is non-null; they do not affect
        // the result.
        groupComparator.getClass();
        Intrinsics.checkNotNullParameter(groupComparator, "this");
        String oldId = oldItem != null ? oldItem.id : null;
        String newId = newItem != null ? newItem.id : null;
        // The comparator result is checked first and returns false early. When it holds, the ids
        // are also compared, so items the comparator calls equal still return false if their ids
        // differ.
        if (!groupComparator.areContentsSame(oldItem, newItem)) return false;
        return Intrinsics.areEqual(oldId, newId);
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
