/*
 * Leaves every offset at zero from the base call and sets the first item's left offset to the
 * zero_dp dimension.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

public final class LeadingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Other positions, and views reporting NO_POSITION, keep the zero left offset from the
        // base call.
        int index = parent.getChildAdapterPosition(view);
        if (index == 0) {
            outRect.left = view.getResources().getDimensionPixelSize(R.dimen.zero_dp);
        }
    }
}
