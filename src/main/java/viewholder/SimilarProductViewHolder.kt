/*
 * Holds a similar-product item's title, price, compare-price and discount text views, each looked
 * up once when the holder is built so binding can reuse them.
 */
package viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class SimilarProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textview_similar_product_title)
    val priceView: TextView = view.findViewById(R.id.textview_similar_product_price)
    val comparePriceView: TextView = view.findViewById(R.id.textview_similar_product_compare_price)
    val discountView: TextView = view.findViewById(R.id.textview_similar_product_discount)
}
