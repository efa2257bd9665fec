/*
 * Checks timed paging in Robolectric. A pager is built from attributes (100 ms interval, cycling,
 * hold on touch) and given a three-page adapter. It is then attached to an activity and started,
 * and the test advances the main looper's clock in exact steps. Each step checks the page one
 * millisecond before an interval ends and again exactly at its end. A touch then holds paging
 * until the finger is lifted.
 */
package com.github.jalvobex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home slider's pager, set up by the attributes of this package's R. */
@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    @Test
    public void pagerTurnsPagesEveryIntervalCyclesAndHoldsWhileTouched() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The attributes are given as strings, as a layout file would give them; the loop below
        // expects "right" to move to the next higher index.
        AutoScrollViewPager pager = new AutoScrollViewPager(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slideInterval, "100")
                .addAttribute(R.attr.slideDirection, "right")
                .addAttribute(R.attr.cycle, "true")
                .addAttribute(R.attr.stopWhenTouch, "true")
                .build());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three pages, so the turn after index 2 only works by wrapping back to 0.
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == page;
            }
        });
        activity.setContentView(pager);
        pager.startAutoScroll();

        int previous = 0;
        // At 100 ms the page goes 0 to 1, at 200 ms 1 to 2, and at 300 ms 2 wraps to 0 because
        // cycling is on.
        for (int page : new int[] {1, 2, 0}) {
            // One millisecond short of the interval, so a page that turned early fails here.
            ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
            assertEquals(previous, pager.getCurrentItem());
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(page, pager.getCurrentItem());
            previous = page;
        }

        // Both events share the same down time; the up event's time matches the 500 ms held.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Five intervals pass while the finger is down, yet the page stays 0.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // One interval after release the pager has turned exactly once, so paging resumes after
        // the hold.
        assertEquals(1, pager.getCurrentItem());
    }
}
