/*
 * Callback that pauses the presenter, shows the bottom sheet dialog held by its bottom sheet
 * controller, and notifies that controller's onOptionsSheetPresent listener. It then makes the
 * controller's container transparent and visible.
 */
package com.fentavio.storyly.storylypresenter;

import android.graphics.Color;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import sheet.BottomSheetController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ShowOptionsSheetAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;

    public ShowOptionsSheetAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        // Pausing first keeps the story from advancing while the sheet is on screen.
        presenter.pause();
        BottomSheetController controller = StoryPresenter.getBottomSheetController(presenter);
        ((BottomSheetDialog) controller.bottomSheetDialog.getValue()).show();
        Function0<Unit> onOptionsSheetPresent = controller.onOptionsSheetPresent;
        // If the listener was never assigned, the helper throws
        // UninitializedPropertyAccessException after the dialog is already showing, and the
        // container is left unchanged.
        if (onOptionsSheetPresent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onOptionsSheetPresent");
            onOptionsSheetPresent = null;
        }
        onOptionsSheetPresent.invoke();
        // After the sheet is shown and listeners are notified, the container is made transparent
        // and visible.
        controller.containerView.setBackgroundColor(Color.TRANSPARENT);
        controller.containerView.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }
}
