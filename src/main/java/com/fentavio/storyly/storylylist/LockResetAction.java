/*
 * Zero-argument callback that, when invoked, clears the locked flag on the list view it was built
 * with and returns Unit, as any Kotlin Function0 must.
 */
package com.fentavio.storyly.storylylist;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class LockResetAction extends Lambda implements Function0 {
    public final StorylyListRecyclerView listView;

    public LockResetAction(StorylyListRecyclerView listView) {
        super(0);
        this.listView = listView;
    }

    @Override
    public Object invoke() {
        listView.locked = false;
        return Unit.INSTANCE;
    }
}
