/*
 * Gives every item ten_dp above and below, a left offset of 60 pixels and no right offset. Both
 * branches of each parity test assign the same value, so odd and even positions get the same
 * offsets.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final Integer spacing;

    /**
     * The spacing argument is stored as given; getItemOffsets reads only resources and constants.
     */
    public ItemSpacingDecoration(Integer spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.top = view.getResources().getDimensionPixelSize(R.dimen.ten_dp);
        if (position % 2 == 0) {
            outRect.right = 0;
        } else {
            outRect.right = 0;
        }
        if (position % 2 != 0) {
            // 60 is raw pixels, not a dimension resource, so its size on screen changes with
            // screen density.
            outRect.left = 60;
        } else {
            outRect.left = 60;
        }
        // getDimensionPixelOffset truncates while getDimensionPixelSize rounds, so the top and
        // bottom offsets can differ by one pixel.
        outRect.bottom = view.getResources().getDimensionPixelOffset(R.dimen.ten_dp);
    }
}
