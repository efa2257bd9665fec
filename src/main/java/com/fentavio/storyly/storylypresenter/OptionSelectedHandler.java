/*
 * Callback that receives the option chosen in the options dialog and passes it, together with its
 * own presenter, to StoryPresenter.onOptionSelected.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import options.OptionItem;

import kotlin.jvm.functions.Function1;

public final class OptionSelectedHandler extends Lambda implements Function1 {
    public final StoryPresenter presenter;

    public OptionSelectedHandler(StoryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object item) {
        OptionItem option = (OptionItem) item;
        // A null option fails this check with an exception before the presenter is called.
        Intrinsics.checkNotNullParameter(option, "it");
        StoryPresenter.onOptionSelected(presenter, option);
        return Unit.INSTANCE;
    }
}
