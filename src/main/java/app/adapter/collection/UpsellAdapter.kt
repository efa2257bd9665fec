/*
 * Shows each upsell offer as a bare TextView with its title, uses CartItemContract.Holder as the
 * holder type, and sends taps to one listener.
 */
package app.adapter.collection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.UpSell

/** The cart's upsell offers; a tap goes to the listener, whose add button case adds the offer's product (tag_clicked_product). */
class UpsellAdapter(private val list: ArrayList<UpSell>, private val context: Context, private val listener: View.OnClickListener) :
    RecyclerView.Adapter<CartItemContract.Holder>() {

    /**
     * Hands out the backing list itself, not a copy.
     */
    fun getItems(): MutableList<UpSell>? = list

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CartItemContract.Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: CartItemContract.Holder, position: Int) {
        (holder.itemView as TextView).apply {
            // Every row gets the same view id. The listener can therefore recognise an upsell tap
            // by id and read which offer from the tags.
            id = R.id.submit_product_button
            text = list[position].title
            setTag(R.string.tag_handle, list[position].handle)
            setTag(R.string.tag_clicked_product, list[position].product)
            setOnClickListener(listener)
        }
    }
}
