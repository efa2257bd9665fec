package com.fentavio.storyly.storylypresenter;

import az.r_2;
import az.t_2;

import ly.e0_2;

import options.OptionItem;

import zy.l_2;

public final class OptionSelectedHandler extends t_2 implements l_2 {
    public final StoryPresenter presenter;

    public OptionSelectedHandler(StoryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        OptionItem it = (OptionItem) o;
        r_2.i(it, "it");
        // Each selection from the options dialog is forwarded to the presenter's static
        // onOptionSelected.
        StoryPresenter.onOptionSelected(presenter, it);
        return e0_2.a;
    }
}
