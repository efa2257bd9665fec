/*
 * Callback that hides the story header, but only while the presenter is in the Started state; in
 * any other state it does nothing.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import header.HeaderController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class HeaderHideAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public HeaderHideAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        if (presenter.state == StoryPresenter.PlaybackState.Started) {
            HeaderController.HeaderView headerView = StoryPresenter.getHeaderController(presenter).headerView;
            // A null header view means the lateinit headerView on the header controller was never
            // set, so the Kotlin helper throws UninitializedPropertyAccessException before hide is
            // reached.
            if (headerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("headerView");
                headerView = null;
            }
            headerView.hide();
        }
        return Unit.INSTANCE;
    }

}
