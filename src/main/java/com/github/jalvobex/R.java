package com.github.jalvobex;

public final class R {
    private R() {}

    public final static class attr {
        

        public static final int cycle=0x7f040185;

        

        public static final int slideDirection=0x7f04055a;

        

        public static final int slideDuration=0x7f04055b;

        

        public static final int slideInterval=0x7f04055c;

        

        public static final int stopWhenTouch=0x7f040595;
    }
    public final static class styleable {
        

        public static final int[] AutoScrollViewPager={
            0x7f040185, 0x7f04055a, 0x7f04055b, 0x7f04055c,
            0x7f040595
        };

        

        public static final int AutoScrollViewPager_cycle=0x00000000;

        

        public static final int AutoScrollViewPager_slideDirection=0x00000001;

        

        public static final int AutoScrollViewPager_slideDuration=0x00000002;

        

        public static final int AutoScrollViewPager_slideInterval=0x00000003;

        

        public static final int AutoScrollViewPager_stopWhenTouch=0x00000004;
    }

    public final static class string {
        public static final int app_name=0x7f120030;
    }
    public final static class id {
        public static final int left=0x7f0a064f;
        public static final int right=0x7f0a08b1;
    }
}
