/*
 * Marks a StorylyGroupRecyclerView as dismissed by setting its dismissed flag to true; calling it
 * again changes nothing, and nothing here sets the flag back to false.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetFlagAction extends Lambda implements Function0 {
    public final StorylyGroupRecyclerView recyclerView;

    public SetFlagAction(StorylyGroupRecyclerView storylyGroupRecyclerView) {
        super(0);
        this.recyclerView = storylyGroupRecyclerView;
    }

    @Override
    public final Object invoke() {
        this.recyclerView.dismissed = true;
        return Unit.INSTANCE;
    }
}
