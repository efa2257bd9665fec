/*
 * Stores a position one less than the key it is given, and leaves every item offset at the zero
 * set by the base call.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpanOffsetDecoration extends RecyclerView.ItemDecoration {

    public Integer index;

    public SpanOffsetDecoration(Integer key) {
        this.index = key;
        // Subtracts one from the key, so key 3 becomes 2; a null key stays null and is not
        // unboxed.
        this.index = index != null ? Integer.valueOf(index - 1) : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
    }
}
