/*
 * Adapts a StorylyGroupRecyclerView's closed callback into a no-argument Kotlin function; invoke
 * runs that callback and returns Unit.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClosedCallback extends Lambda implements Function0 {
    public final StorylyGroupRecyclerView recyclerView;

    public ClosedCallback(StorylyGroupRecyclerView storylyGroupRecyclerView) {
        super(0);
        this.recyclerView = storylyGroupRecyclerView;
    }

    @Override
    public final Object invoke() {
        // The callback is read from the recycler view on each call, not captured at construction,
        // so a callback assigned later is the one that runs.
        this.recyclerView.getOnClosed$storyly_release().invoke();
        return Unit.INSTANCE;
    }
}
