/*
 * Puts an eight_dp gap to the right of every item and leaves the other sides at zero.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class RightSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect first, so only the right side is non-zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = view.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
    }
}
