package app.product.similar

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import viewholder.ProductViewHolder

/** A product card's tag chips. */
class TagAdapter(private val tags: ArrayList<String>) : RecyclerView.Adapter<ProductViewHolder>() {
    override fun getItemCount() = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        (holder.itemView as TextView).text = tags[position]
    }
}
