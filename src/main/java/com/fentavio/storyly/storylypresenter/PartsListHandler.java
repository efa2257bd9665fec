/*
 * Callback that hands a new list of parts to the listener registered on the presenter's parts
 * holder.
 */
package com.fentavio.storyly.storylypresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import controls.PartsHolder;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PartsListHandler extends Lambda implements Function1 {
    public final StoryPresenter presenter;

    public PartsListHandler(StoryPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object list) {
        List parts = (List) list;
        // A null list throws here, while an empty list is forwarded like any other.
        Intrinsics.checkNotNullParameter(parts, "parts");
        PartsHolder partsHolder = StoryPresenter.getPartsHolder(presenter);
        PartsHolder.PartsListener listener = partsHolder.listener;
        // With no listener registered the list is dropped silently, so parts delivered before a
        // listener is attached are not replayed.
        if (listener != null) {
            listener.onPartsChanged(parts);
        }
        return Unit.INSTANCE;
    }
}
