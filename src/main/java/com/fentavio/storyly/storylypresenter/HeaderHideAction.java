package com.fentavio.storyly.storylypresenter;

import az.r_2;
import az.t_2;

import header.HeaderController;

import ly.e0_2;

import zy.a_2;

public final class HeaderHideAction extends t_2 implements a_2 {
    public final StoryPresenter presenter;

    public HeaderHideAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        StoryPresenter storyPresenter = presenter;
        // Mirrors HeaderShowAction: hiding happens only in the Started state, so a hide requested
        // in another state is dropped.
        if (storyPresenter.state == StoryPresenter.PlaybackState.Started) {
            HeaderController.HeaderView headerView = StoryPresenter.getHeaderController(storyPresenter).headerView;
            if (headerView == null) {
                r_2.A("headerView");
                headerView = null;
            }
            headerView.hide();
        }
        return e0_2.a;
    }

}
