/*
 * Gives each item of a horizontal list five_dp on the left and right and a zero_dp top. The first
 * item gets eight_dp on the left instead, so the list starts with a wider margin.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class HorizontalPaddingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so the bottom stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = view.getResources().getDimensionPixelSize(R.dimen.five_dp);
        outRect.right = view.getResources().getDimensionPixelSize(R.dimen.five_dp);
        outRect.top = view.getResources().getDimensionPixelSize(R.dimen.zero_dp);
        // A view whose position is unknown gets NO_POSITION (-1) and keeps the normal left offset.
        int index = parent.getChildAdapterPosition(view);
        if (index == 0) {
            outRect.left = view.getContext().getResources().getDimensionPixelSize(R.dimen.eight_dp);
        }
    }
}
