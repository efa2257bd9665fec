/*
 * Adds a fixed right gap to each RecyclerView item except the last, and leaves the other edges as
 * the default offsets set them.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

/** Spaces a card's tag chips: five_dp after every chip but the last. */
public final class TagItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With 4 items, indexes 0 to 2 get the gap and index 3 gets none.
        int index = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null && index < adapter.getItemCount() - 1) {
            outRect.right = view.getResources().getDimensionPixelSize(R.dimen.five_dp);
        }
    }
}
