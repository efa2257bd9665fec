/*
 * Keeps a recently viewed card's title, price, compare-at price and discount text views, each
 * found once when the holder is built so later binds can set text without searching the layout
 * again.
 */
package app.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R

class RecentlyViewedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each field is a non-null TextView, so construction fails if the inflated layout lacks any of
     * these ids.
     */
    val titleView: TextView = view.findViewById(R.id.textview_recently_viewed_title)
    val priceView: TextView = view.findViewById(R.id.textview_recently_viewed_price)
    val compareAtPriceView: TextView = view.findViewById(R.id.textview_recently_viewed_compare_price)
    val discountView: TextView = view.findViewById(R.id.textview_recently_viewed_discount)
}
