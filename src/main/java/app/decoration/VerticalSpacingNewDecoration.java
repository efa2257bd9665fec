/*
 * Puts dimen_vertical_space_new above and below every item, with no horizontal offset.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class VerticalSpacingNewDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so left and right stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_vertical_space_new);
        outRect.bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_vertical_space_new);
    }
}
