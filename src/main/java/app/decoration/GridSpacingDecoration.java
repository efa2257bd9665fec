/*
 * Spaces the cells of a GridLayoutManager evenly by sharing the spacing across each row's columns.
 * With includeEdge the outer edges and the first row's top also get the full spacing; without it
 * only the gaps between cells do. Any other layout manager leaves the offsets unchanged.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        // The column comes from the adapter position alone, so each item is counted as one span
        // wide.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        if (includeEdge) {
                // For spacing 12 and 3 columns, the left/right insets are 12/4, 8/8 and 4/12, so
                // every gap is 12 and so is each outer edge.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (parent.getChildAdapterPosition(view) < spanCount) {
                    outRect.top = spacing;
                }
            outRect.bottom = spacing;
        } else {
                // For spacing 12 and 3 columns, the insets are 0/8, 4/4 and 8/0: the gaps between
                // cells are 12 and the outer edges are 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Only rows after the first get a top offset, so the grid starts flush with its
                // top.
                if (parent.getChildAdapterPosition(view) >= spanCount) {
                    outRect.top = spacing;
                }
        }
    }
}
