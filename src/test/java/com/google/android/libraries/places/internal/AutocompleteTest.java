/*
 * Exercises three parts of the Places autocomplete code under Robolectric. The adapter filters a
 * fixed list of three predictions, and the screen's item animator drops rows in with a stagger;
 * the intent builder's extras are tested too. The first test drives the adapter on a bare
 * RecyclerView that it measures and lays out by hand, with no item animator. The second runs the
 * real search screen and steps its main looper until the list reaches an expected state. Filtering
 * finishes asynchronously, so both helpers poll with a wall-clock cap while letting the main
 * looper run the results.
 */
package com.google.android.libraries.places.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The Places autocomplete list, its add animation on the search screen and its intent builder (mdpi: 1dp = 1px). */
@RunWith(RobolectricTestRunner.class)
public class AutocompleteTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AutocompletePrediction bandra = new AutocompletePrediction("place-bandra", "Bandra West", "Mumbai, Maharashtra");
    private final AutocompletePrediction andheri = new AutocompletePrediction("place-andheri", "Andheri East", "Mumbai, Maharashtra");
    /**
     * JUnit 4 makes a new instance for each test, so every test starts with an empty picked list,
     * a fresh adapter and a fresh list.
     */
    private final List<AutocompletePrediction> picked = new ArrayList<>();
    /**
     * picked::add is the click callback, so each clicked prediction is appended to picked. Two
     * predictions are in Mumbai and one in Bengaluru, which is what the "mumbai" query sorts
     * apart.
     */
    private final AutocompleteAdapter adapter = new AutocompleteAdapter(new PredictionList(Arrays.asList(bandra, andheri,
            new AutocompletePrediction("place-koramangala", "Koramangala", "Bengaluru, Karnataka")), picked::add));
    private final RecyclerView list = new RecyclerView(context);

    {
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    /** Runs the adapter's filter on the query and waits for its results. */
    private void filter(String query) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // Results are published through the main looper, so the listener only fires once that
        // looper runs.
        adapter.getFilter().filter(query, count -> done.set(true));
        // The five-second cap turns a filter that never finishes into a failure instead of a hang.
        long end = System.currentTimeMillis() + 5000;
        while (!done.get()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives the filter's worker time to finish, and idle then runs whatever it
            // posted.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void layOut() {
        // The list is never attached to a window, so it only creates and binds rows when it is
        // measured and laid out by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
    }

    private String primaryText(int child) {
        return ((TextView) list.getChildAt(child).findViewById(R.id.places_autocomplete_prediction_primary_text)).getText().toString();
    }

    @Test
    public void adapterListsMatchingPredictionsThenPoweredByWithStableIdsAndClicks() throws InterruptedException {
        // With no animator, rows settle at once, and shouldAnimate shows what binding decided
        // rather than an animation's state.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        filter("mumbai");
        layOut();

        // The two Mumbai predictions plus the trailing "powered by" row; Koramangala is filtered
        // out.
        assertEquals(3, list.getChildCount());
        // View type 1 marks a prediction row and 0 marks the "powered by" row, which comes last.
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
        assertEquals("Bandra West", primaryText(0));
        assertEquals("Andheri East", primaryText(1));
        // A prediction's stable id is its place id's hashCode, while the "powered by" row has -1,
        // RecyclerView's no-id value.
        assertEquals("place-andheri".hashCode(), list.getChildItemId(list.getChildAt(1)));
        assertEquals(-1L, adapter.getItemId(2));
        PredictionViewHolder first = (PredictionViewHolder) list.getChildViewHolder(list.getChildAt(0));
        // The first results after an empty list are marked to animate.
        assertTrue(first.shouldAnimate);

        list.getChildAt(1).performClick();
        // Clicking the second row hands exactly its prediction, andheri, to the callback.
        assertEquals(Arrays.asList(andheri), picked);

        // From 3 rows to 2 is no appearance after an empty list: the row is bound without animation.
        filter("bandra");
        layOut();
        assertEquals(2, list.getChildCount());
        assertEquals("Bandra West", primaryText(0));
        assertFalse(((PredictionViewHolder) list.getChildViewHolder(list.getChildAt(0))).shouldAnimate);

        filter("");
        layOut();
        // An empty query clears everything, including the "powered by" row.
        assertEquals(0, list.getChildCount());
        assertEquals(0, adapter.currentCount);
    }

    /** Types into the search screen, then runs the main looper one task at a time (its clock with it) until done. */
    private static void search(AutocompleteActivity screen, String query, BooleanSupplier done) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.places_autocomplete_search_input)).setText(query);
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When nothing is due, sleeping lets the filter thread post its results. Running only
            // one task per pass lets the condition be checked between tasks, so the loop can stop
            // with animations still waiting.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    @Test
    public void onTheSearchScreenPredictionsDropInStaggeredAfterAnEmptyListAndLaterRowsFadeIn() throws InterruptedException {
        // setup() takes the screen through create, start and resume, so its views exist and the
        // search field reacts to text.
        AutocompleteActivity screen = Robolectric.buildActivity(AutocompleteActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.places_autocomplete_list);
        // The cast fails unless the screen's list uses PredictionItemAnimator.
        PredictionItemAnimator animator = (PredictionItemAnimator) list.getItemAnimator();
        // Until the "powered by" row (a plain add) fades in: the three places wait to drop in.
        search(screen, "mumbai", () -> list.getChildCount() == 4 && list.getChildAt(3).getAlpha() > 0f);
        for (int position = 0; position < 3; position++) {
            View row = list.getChildAt(position);
            assertEquals(-8f, row.getTranslationY(), 0f);
            assertEquals(0f, row.getAlpha(), 0f);
            // Each place starts at -8 px and fully transparent. Its start is delayed by the move
            // duration plus 67 ms per position, so position 2 starts 134 ms after position 0.
            assertEquals(animator.getMoveDuration() + 67 * position, row.animate().getStartDelay());
        }
        // Idling runs every remaining animation step, so the rows reach their resting state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, list.getChildAt(2).getAlpha(), 0f);
        assertEquals(0f, list.getChildAt(2).getTranslationY(), 0f);
        assertFalse(animator.isRunning());

        // Down to one place, then back to three: the two places that come back are plain adds, run together.
        search(screen, "bandra", () -> list.getChildCount() == 2);
        // Idling between searches lets the removals finish before the list grows again.
        shadowOf(Looper.getMainLooper()).idle();
        search(screen, "mumbai", () -> list.getChildCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getChildCount());
        for (int position = 0; position < 4; position++) {
            // No returning row may be left transparent.
            assertEquals(1f, list.getChildAt(position).getAlpha(), 0f);
        }
        assertFalse(animator.isRunning());
    }

    @Test
    public void endingAnimationsBeforeTheyRunShowsPendingRows() {
        PredictionItemAnimator animator = new PredictionItemAnimator(context.getResources());
        // View type 0 gives the "powered by" row; the list only serves as its parent.
        RecyclerView.ViewHolder poweredBy = adapter.createViewHolder(list, 0);
        animator.animateAdd(poweredBy);
        // animateAdd hides the row and queues it; runPendingAnimations is never called, yet the
        // animator already counts as running.
        assertEquals(0f, poweredBy.itemView.getAlpha(), 0f);
        assertTrue(animator.isRunning());

        // Ending must jump queued rows to their end state, or they would stay invisible.
        animator.endAnimations();
        assertEquals(1f, poweredBy.itemView.getAlpha(), 0f);
        assertFalse(animator.isRunning());
    }

    @Test
    public void intentBuilderSetsExtrasAndThemeColorsTheCallerLeftUnset() {
        // The Material Light theme supplies the colorPrimaryDark that the builder is expected to
        // fall back to.
        Context themed = new ContextThemeWrapper(context, android.R.style.Theme_Material_Light);
        TypedValue primary = new TypedValue();
        themed.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, primary, true);
        IntentBuilder builder = new IntentBuilder();
        builder.setStringExtra("initial_query", "Bandra");
        // The later null replaces "Bandra", so no string is left under the key.
        builder.setStringExtra("initial_query", null);
        // The colour goes in as a serializable Integer and is read back with getIntExtra.
        builder.setSerializableExtra("primary_color", 0xFF112233);

        Intent intent = builder.buildIntent(themed, Activity.class);

        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("initial_query"));
        assertEquals(0xFF112233, intent.getIntExtra("primary_color", 0));
        // The caller never set primary_color_dark, so its value must come from the theme.
        assertEquals(primary.data, intent.getIntExtra("primary_color_dark", 0));
    }
}
