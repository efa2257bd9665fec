/*
 * Gives every RecyclerView item a 30-pixel bottom gap that is not scaled by screen density.
 */
package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 30 raw pixels below every item. */
class Space30Px : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = 30
    }
}
