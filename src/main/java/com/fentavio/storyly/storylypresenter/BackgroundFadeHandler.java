/*
 * Callback that receives a vertical drag offset and fades the group view's black background in
 * proportion to how far that offset reaches down the view's height.
 */
package com.fentavio.storyly.storylypresenter;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class BackgroundFadeHandler extends Lambda implements Function1 {
    public final StorylyGroupRecyclerView storylyView;

    public BackgroundFadeHandler(StorylyGroupRecyclerView storylyView) {
        super(1);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke(Object offset) {
        float offsetY = ((Number) offset).floatValue();
        // Fade the black background out as the view is dragged down
        int alpha = 255 - ((int) (255 * (offsetY / storylyView.getHeight())));
        storylyView.getBackgroundLayout().setBackgroundColor(ColorUtils.setAlphaComponent(Color.BLACK, alpha));
        return Unit.INSTANCE;
    }
}
