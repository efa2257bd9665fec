/*
 * Puts ten_dp above and below every item, so two neighbouring items are separated by both offsets.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so left and right stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = view.getContext().getResources().getDimensionPixelSize(R.dimen.ten_dp);
        outRect.bottom = view.getContext().getResources().getDimensionPixelSize(R.dimen.ten_dp);
    }
}
