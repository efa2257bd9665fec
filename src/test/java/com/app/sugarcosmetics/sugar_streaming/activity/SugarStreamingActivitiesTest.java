/*
 * Launches each of the seven streaming screens under Robolectric and checks the title each one
 * shows once it has started. One helper drives every screen the same way, so the assertions do not
 * depend on one another.
 */
package com.app.sugarcosmetics.sugar_streaming.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The seven streaming screens open on their Hilt bases, each with its title. */
@RunWith(RobolectricTestRunner.class)
public class SugarStreamingActivitiesTest {

    /**
     * setup() runs create, start and resume before the title is read, so a title set in any of
     * those callbacks counts.
     */
    private static String titleOf(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().getTitle().toString();
    }

    @Test
    public void eachStreamingScreenOpensWithItsTitle() {
        assertEquals("All products", titleOf(SugarStreamingAllProductsActivity.class));
        assertEquals("Videos", titleOf(SugarStreamingCategoryActivity.class));
        assertEquals("Comments", titleOf(SugarStreamingCommentsActivity.class));
        assertEquals("Liked videos", titleOf(SugarStreamingLikeActivity.class));
        assertEquals("For you", titleOf(SugarStreamingPersonalisedHomeActivity.class));
        assertEquals("Reels", titleOf(SugarStreamingPlayerActivity.class));
        assertEquals("Saved videos", titleOf(SugarStreamingSavedVideosActivity.class));
    }
}
