/*
 * Keeps the products in currentList, which can be read from outside but is replaced only through
 * submitList or setItems. Each product is drawn as a bare TextView created in code, so no layout
 * is inflated.
 */
package app.adapter.collection

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.entity.product.Product

/** The cart's gift items: each shows its title as free. */
class CartItemAdapter(private val context: Context, private val callback: CartItemContract.CartItemCallback) :
    RecyclerView.Adapter<CartItemContract.Holder>() {

    var currentList: List<Product> = emptyList()
        private set

    fun submitList(items: List<Product>?) {
        // A null list becomes empty. The whole list is redrawn, since no per-item change is
        // reported.
        currentList = items.orEmpty()
        notifyDataSetChanged()
    }

    fun setItems(items: List<Product>?) = submitList(items)

    override fun getItemCount() = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CartItemContract.Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: CartItemContract.Holder, position: Int) {
        (holder.itemView as TextView).text = "${currentList[position].title} (FREE)"
    }
}
