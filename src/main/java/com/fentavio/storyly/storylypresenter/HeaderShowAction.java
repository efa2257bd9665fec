package com.fentavio.storyly.storylypresenter;

import az.r_2;
import az.t_2;

import header.HeaderController;

import ly.e0_2;

import zy.a_2;

public final class HeaderShowAction extends t_2 implements a_2 {
    public final StoryPresenter presenter;

    public HeaderShowAction(StoryPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        StoryPresenter storyPresenter = presenter;
        // The header is shown only while playback is Started; in any other state the request is
        // ignored.
        if (storyPresenter.state == StoryPresenter.PlaybackState.Started) {
            HeaderController.HeaderView headerView = StoryPresenter.getHeaderController(storyPresenter).headerView;
            if (headerView == null) {
                r_2.A("headerView");
                headerView = null;
            }
            headerView.show();
        }
        return e0_2.a;
    }
}
