package com.fentavio.storyly.storylypresenter;

import az.t_2;

import ly.e0_2;

import zy.l_2;

public final class BackgroundFadeHandler extends t_2 implements l_2 {
    public final StorylyGroupRecyclerView storylyView;

    public BackgroundFadeHandler(StorylyGroupRecyclerView storylyView) {
        super(1);
        this.storylyView = storylyView;
    }

    @Override
    public Object invoke(Object progress) {
        float p = ((Number) progress).floatValue();
        // Fade the black background out as the view is dragged down
        int alpha = 255 - ((int) (255 * (p / storylyView.getHeight())));
        // Alpha falls from 255 at offset 0 to 0 at the view height. For example, height 2000 and
        // offset 500 give 255 - 63 = 192. Offsets outside 0..height leave that 0..255 range.
        storylyView.getBackgroundLayout().setBackgroundColor(s0.b_2.l(-16777216, alpha));
        return e0_2.a;
    }
}
