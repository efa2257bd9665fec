/*
 * Checks, under Robolectric, the offsets each item decoration gives to the items of a real
 * RecyclerView. A helper builds a list of three fixed 20 px items, measures and lays it out at
 * 600x600 px so every item is attached, then asks the layout manager for each child's decoration
 * insets. Tests pair each decoration with a horizontal, vertical or three-column grid layout and
 * compare the left, top, right and bottom offsets as a Rect.
 */
package app.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offsets each decoration that a screen uses gives to the items of a laid-out list (mdpi: 1dp = 1px). */
@RunWith(RobolectricTestRunner.class)
public class DecorationsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays out three items of 20x20 px under the decoration and returns each child's offsets. */
    private Rect[] offsets(RecyclerView.ItemDecoration decoration, RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(20, 20));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Measuring and laying out at 600 px attaches all three 20 px items at once; without this
        // layout pass getChildCount would be 0 and no offsets would be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        Rect[] result = new Rect[list.getChildCount()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Rect();
            // The layout manager adds up the offsets of every decoration on the list into the
            // Rect; since only one decoration is added here, the Rect is that decoration's own
            // offsets.
            layoutManager.calculateItemDecorationsForChild(list.getChildAt(i), result[i]);
        }
        // Fails early if the layout did not attach all three items, so the tests can index 0 to 2.
        assertEquals(3, result.length);
        return result;
    }

    private Rect[] horizontal(RecyclerView.ItemDecoration decoration) {
        return offsets(decoration, new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    private Rect[] vertical(RecyclerView.ItemDecoration decoration) {
        return offsets(decoration, new LinearLayoutManager(context));
    }

    @Test
    public void horizontalPaddingStartsTheRowWiderThanTheGaps() {
        Rect[] rects = horizontal(new HorizontalPaddingDecoration());
        // The first item gets 8 on its left and the second 5, while both get 5 on the right.
        assertEquals(new Rect(8, 0, 5, 0), rects[0]);
        assertEquals(new Rect(5, 0, 5, 0), rects[1]);
    }

    @Test
    public void horizontalSpacingUsesTheSpaceDimensAfterTheFirstItem() {
        Rect[] rects = horizontal(new HorizontalSpacingDecoration());
        // The last item keeps 3 on both sides, like a middle item, so no extra end padding is
        // given to it.
        assertEquals(new Rect(8, 0, 3, 0), rects[0]);
        assertEquals(new Rect(3, 0, 3, 0), rects[2]);
    }

    @Test
    public void horizontalTopSpacingAddsATopGap() {
        Rect[] rects = horizontal(new HorizontalTopSpacingDecoration());
        assertEquals(new Rect(8, 12, 5, 0), rects[0]);
        assertEquals(new Rect(5, 12, 5, 0), rects[1]);
    }

    @Test
    public void verticalDecorationsSpaceRowsAboveAndBelow() {
        // Index 1 is checked for the layout spacing; index 2, the last row, gets 6 above and below
        // from the new spacing.
        assertEquals(new Rect(0, 3, 0, 30), vertical(new VerticalLayoutSpacingDecoration())[1]);
        assertEquals(new Rect(0, 6, 0, 6), vertical(new VerticalSpacingNewDecoration())[2]);
    }

    @Test
    public void leadingAndRightSpacingOnlyTouchTheirSide() {
        // The leading decoration gives nothing to the first item of a horizontal row.
        assertEquals(new Rect(0, 0, 0, 0), horizontal(new LeadingItemDecoration())[0]);
        Rect[] right = horizontal(new RightSpacingDecoration());
        // Right spacing puts 8 on the right of the first and the last item alike, with no left
        // offset.
        assertEquals(new Rect(0, 0, 8, 0), right[0]);
        assertEquals(new Rect(0, 0, 8, 0), right[2]);
    }

    @Test
    public void gridSpacingSharesTheGapsBetweenColumns() {
        // With 30 px spacing over three columns and edges included, each item's left and right add
        // to 40 (30+10, 20+20, 10+30), so every column loses the same width and the outer edges
        // get the full 30.
        Rect[] withEdge = offsets(new GridSpacingDecoration(30, true), new GridLayoutManager(context, 3));
        assertEquals(new Rect(30, 30, 10, 30), withEdge[0]);
        assertEquals(new Rect(20, 30, 20, 30), withEdge[1]);
        assertEquals(new Rect(10, 30, 30, 30), withEdge[2]);
        // Without edges, the outer sides of the row get 0 and the first and last items' inner
        // sides get 20, and no top or bottom offset is added.
        Rect[] inner = offsets(new GridSpacingDecoration(30, false), new GridLayoutManager(context, 3));
        assertEquals(new Rect(0, 0, 20, 0), inner[0]);
        assertEquals(new Rect(20, 0, 0, 0), inner[2]);
        // Under a plain LinearLayoutManager the grid decoration gives no offsets at all, not even
        // the edge spacing.
        assertEquals(new Rect(0, 0, 0, 0), vertical(new GridSpacingDecoration(30, true))[0]);
    }
}
