/*
 * Callback that shows the story header when the presenter is Started and otherwise leaves it
 * untouched, mirroring the hide action.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import header.HeaderController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class HeaderShowAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public HeaderShowAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        if (presenter.state == StoryPresenter.PlaybackState.Started) {
            HeaderController.HeaderView headerView = StoryPresenter.getHeaderController(presenter).headerView;
            // An unset headerView makes the helper throw UninitializedPropertyAccessException, so
            // the null assignment below never runs and show is only called on a real view.
            if (headerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("headerView");
                headerView = null;
            }
            headerView.show();
        }
        return Unit.INSTANCE;
    }
}
