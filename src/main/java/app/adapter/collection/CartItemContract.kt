/*
 * Renders a product list into adapter_cart_item rows. The list is replaced whole through setItems
 * and handed out through getProductList. The quantity sent on a "+" tap is the one captured at
 * bind time, so a row must be bound again after a change before its next tap counts from the new
 * value.
 */
package app.adapter.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.product.Product

/**
 * The cart's lines: title, price and quantity with its counter. Every control carries its product
 * (tag_clicked_product); "+" raises the quantity through the callback, the other controls go to the
 * callback's click handler when it has one.
 */
class CartItemContract(
    private val owner: Any?,
    private val maxQty: CartMaxQty?,
    private var products: ArrayList<Product>,
    private val callback: CartItemCallback,
) : RecyclerView.Adapter<CartItemContract.Holder>() {

    interface CartItemCallback {
        fun onQuantityChanged(quantity: Int, view: View, isCounterClick: Boolean)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun getProductList(): List<Product>? = products

    fun setItems(items: ArrayList<Product>?) {
        // Null becomes an empty list, so products is never null when counted or bound.
        products = items ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_cart_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        val view = holder.itemView
        // A missing quantity counts as 0, so "+" then asks for 1.
        val quantity = product.quantity ?: 0
        view.findViewById<TextView>(R.id.cart_item_title).text = product.title
        // The price comes from the first variant, else the product, else 0.0. For example, a
        // variant price of 299.0 shows as "₹299.0" through Double's text form.
        view.findViewById<TextView>(R.id.cart_item_price).text = "₹" + (product.variants?.firstOrNull()?.price ?: product.price ?: 0.0)
        view.findViewById<TextView>(R.id.layout_textview_quantity).text = quantity.toString()
        // This is null when the callback is not also a click listener, and the four controls other
        // than add then get no listener.
        val clicks = callback as? View.OnClickListener
        for (id in intArrayOf(R.id.btn_title_remove_item, R.id.layout_textview_quantity, R.id.button_remove_item, R.id.button_move_to_wishlist, R.id.cart_item_add)) {
            val control = view.findViewById<View>(id)
            control.setTag(R.string.tag_clicked_product, product)
            // The tagged quantity is the bound one, so the listener can read it next to the
            // product.
            control.setTag(R.string.product_qty, quantity)
            control.setOnClickListener(if (id == R.id.cart_item_add) View.OnClickListener { callback.onQuantityChanged(quantity + 1, it, true) } else clicks)
        }
    }
}
