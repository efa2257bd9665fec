/*
 * Sets every item's top to dimen_vertical_space_layout3 and its bottom to
 * dimen_vertical_space_layout3_30, leaving left and right at zero.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class VerticalLayoutSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so left and right stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
            outRect.bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_vertical_space_layout3_30);
    outRect.top = view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_vertical_space_layout3);
    }
}
