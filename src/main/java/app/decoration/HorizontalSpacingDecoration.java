/*
 * Spaces items of a horizontal list with dimen_horizontal_space3 on the left and
 * dimen_horizontal_space_right on the right. The first item's left offset is replaced by eight_dp
 * so the list gets its own leading margin.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so the top and bottom stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildAdapterPosition(view);
        outRect.right = view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_horizontal_space_right);
        outRect.left = view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_horizontal_space3);
        // Only adapter position 0 gets the leading margin.
        if (index == 0) {
            outRect.left = view.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
        }
    }
}
