/*
 * Same horizontal spacing as the padding decoration, five_dp on each side and eight_dp to the left
 * of the first item. Every item also gets a tweleve_dp top offset.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class HorizontalTopSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so the bottom stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = view.getResources().getDimensionPixelSize(R.dimen.five_dp);
        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.five_dp);
        outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tweleve_dp);
        int index = parent.getChildAdapterPosition(view);
        // A view that is being removed reports NO_POSITION (-1), not 0, so it keeps the five_dp
        // left offset.
        if (index == 0) {
            outRect.left = view.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
        }
    }
}
