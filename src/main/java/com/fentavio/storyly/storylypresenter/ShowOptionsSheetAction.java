package com.fentavio.storyly.storylypresenter;

import az.r_2;
import az.t_2;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import controls.BottomSheetController;

import ly.e0_2;

import zy.a_2;

public final class ShowOptionsSheetAction extends t_2 implements a_2 {
    public final StoryPresenter presenter;

    public ShowOptionsSheetAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        // Playback is paused before the sheet appears.
        presenter.pause();
        BottomSheetController controller = StoryPresenter.getBottomSheetController(presenter);
        ((BottomSheetDialog) controller.sheetDialog.getValue()).show();
        a_2<e0_2> onOptionsSheetPresent = controller.onOptionsSheetPresent;
        if (onOptionsSheetPresent == null) {
            r_2.A("onOptionsSheetPresent");
            onOptionsSheetPresent = null;
        }
        onOptionsSheetPresent.invoke();
        // After the sheet is shown and listeners are notified, the container is made transparent
        // and visible (0 is View.VISIBLE).
        controller.container.setBackgroundColor(0);
        controller.container.setVisibility(0);
        return e0_2.a;
    }
}
