/*
 * Shows the presenter's loading view when invoked and returns Unit.
 */
package com.fentavio.storyly.storylypresenter;

import com.fentavio.storyly.external.StorylyLoadingView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public ShowLoadingAction(StoryPresenter storyPresenter) {
        super(0);
        this.presenter = storyPresenter;
    }

    @Override
    public final Object invoke() {
        StorylyLoadingView loadingView = this.presenter.loadingView;
        // loadingView must be assigned before this runs; while it is null, an
        // UninitializedPropertyAccessException naming loadingView is thrown and show is never
        // reached.
        if (loadingView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            loadingView = null;
        }
        loadingView.show();
        return Unit.INSTANCE;
    }
}
