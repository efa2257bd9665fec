/*
 * Shows a sheet view for the current story in place of a BottomSheetDialog. It stores a timestamp
 * in the presenter's cache, keyed by group and story, and marks the story's sheet as shown. It
 * then dismisses the dialog and slides the controller's sheet view up from below its container.
 * controller.onSheetRevealed is called right after the animation starts, not when it ends.
 */
package com.fentavio.storyly.storylypresenter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import model.GroupItem;
import model.StoryItem;
import sheet.BottomSheetController;

public final class SheetRevealAction extends Lambda implements Function0 {
    public final StoryPresenter presenter;
    public final BottomSheetController controller;

    public SheetRevealAction(StoryPresenter storyPresenter, BottomSheetController bottomSheetController) {
        super(0);
        this.presenter = storyPresenter;
        this.controller = bottomSheetController;
    }

    @Override
    public final Object invoke() {
        GroupItem groupItem = this.presenter.getStorylyGroupItem$storyly_release();
        // The key joins the group id and the story id, so group "g1" and story "s2" give
        // "ttl_g1_s2"; a missing group or story puts the text null in its place.
        String keyPrefix = "ttl_" + (groupItem == null ? null : groupItem.id) + '_';
        StoryItem storyItem = this.presenter.currentStory;
        // The stored value is the current time plus 90,000,000 ms, which is 25 hours ahead.
        StoryPresenter.getCache(this.presenter).put(keyPrefix + (storyItem == null ? null : storyItem.id), System.currentTimeMillis() + 90000000);
        StoryItem storyItem2 = this.presenter.currentStory;
        if (storyItem2 != null) {
            storyItem2.sheetShown = true;
        }
        controller.containerView.setBackgroundColor(Color.TRANSPARENT);
        ((BottomSheetDialog) controller.bottomSheetDialog.getValue()).dismiss();
        controller.getOverlayView().setVisibility(View.VISIBLE);
        controller.getSheetView().setVisibility(View.VISIBLE);
        // Start the sheet just below the container and slide it up into view
        controller.getSheetView().setY(controller.containerView.getHeight());
        // The slide ends with the sheet's bottom edge on the container's bottom: a 2000 px
        // container and a 600 px sheet move the sheet from y 2000 to y 1400 over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(controller.getSheetView(), "y",
                new float[]{(float) controller.containerView.getHeight() - controller.getSheetView().getHeight()});
        animator.setDuration(300L);
        animator.start();
        controller.onSheetRevealed();
        return Unit.INSTANCE;
    }
}
