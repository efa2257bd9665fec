/*
 * A RecyclerView holder that only wraps its item view and looks up no child views.
 */
package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view)
