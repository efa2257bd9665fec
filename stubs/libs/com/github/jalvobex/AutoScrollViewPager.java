// Stand-in for the auto-scroll ViewPager library: a ViewPager that turns its pages on a timer, set by the attributes of com.github.jalvobex.R.
package com.github.jalvobex;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
    /** slideDirection values: left turns to the previous page, right to the next. */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private final int slideInterval;
    private final int slideDirection;
    private final boolean stopWhenTouch;
    private final boolean cycle;
    private final int slideDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::slide;
    private boolean autoScrolling;
    private boolean sliding;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollViewPager);
        slideInterval = a.getInt(R.styleable.AutoScrollViewPager_slideInterval, 3000);
        slideDirection = a.getInt(R.styleable.AutoScrollViewPager_slideDirection, RIGHT);
        stopWhenTouch = a.getBoolean(R.styleable.AutoScrollViewPager_stopWhenTouch, true);
        cycle = a.getBoolean(R.styleable.AutoScrollViewPager_cycle, true);
        slideDuration = a.getInt(R.styleable.AutoScrollViewPager_slideDuration, 800);
        a.recycle();
        try {
            // ViewPager takes its smooth-scroll time from its private scroller: a timed slide lasts slideDuration.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(context, new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, sliding ? slideDuration : duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the slides keep ViewPager's own duration
        }
    }

    public void startAutoScroll() {
        handler.removeCallbacks(tick);
        autoScrolling = true;
        handler.postDelayed(tick, slideInterval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(tick);
    }

    /** Turns one page; past the last (or first) page it starts over when cycling, else it stops. */
    private void slide() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            int next = getCurrentItem() + (slideDirection == LEFT ? -1 : 1);
            if (next < 0 || next >= count) {
                if (!cycle) {
                    stopAutoScroll();
                    return;
                }
                next = (next + count) % count;
            }
            sliding = true;
            setCurrentItem(next, true);
            sliding = false;
        }
        handler.postDelayed(tick, slideInterval);
    }

    /** A touch holds the timer while stopWhenTouch is set; lifting the finger starts it again. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopWhenTouch && autoScrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(tick);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(tick);
                handler.postDelayed(tick, slideInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
