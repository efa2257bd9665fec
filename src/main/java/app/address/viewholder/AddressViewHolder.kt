package app.address.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the saved-address list; the adapter finds its views by id. */
class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view)
