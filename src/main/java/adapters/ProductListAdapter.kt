/*
 * Shows each product as one line, "title x quantity". It inflates item_product with the adapter's
 * own context and treats the row's root as a TextView.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Product

/** The cart's products, each with its quantity. */
class ProductListAdapter(private val context: Context, private val products: ArrayList<Product>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A missing quantity shows as 1. For example, title Lip with a null quantity reads "Lip x
        // 1".
        val product = products!![position]
        (holder.itemView as TextView).text = "${product.title} x ${product.quantity ?: 1}"
    }

    /**
     * A null list shows nothing.
     */
    override fun getItemCount() = products?.size ?: 0
}
