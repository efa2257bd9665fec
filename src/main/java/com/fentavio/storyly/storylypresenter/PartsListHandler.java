package com.fentavio.storyly.storylypresenter;

import az.r_2;
import az.t_2;

import controls.PartsHolder;

import java.util.List;

import ly.e0_2;

import zy.l_2;

public final class PartsListHandler extends t_2 implements l_2 {
    public final StoryPresenter presenter;

    public PartsListHandler(StoryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object list) {
        List parts = (List) list;
        r_2.i(parts, "parts");
        PartsHolder partsHolder = StoryPresenter.getPartsHolder(presenter);
        partsHolder.getClass();
        r_2.i(parts, "parts");
        PartsHolder.PartsListener listener = partsHolder.listener;
        // With no listener registered, the parts list is dropped, not queued; a listener set later
        // does not receive it.
        if (listener != null) {
            listener.onPartsChanged(parts);
            e0_2 unit = e0_2.a;
        }
        return e0_2.a;
    }
}
