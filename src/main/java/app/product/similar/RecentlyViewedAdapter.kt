/*
 * Binds a list of recently viewed products into RecyclerView cards, filling in the title, rupee
 * prices, a rounded discount, the variant title, tag chips, two product images and one action
 * button per card. onBindViewHolder first resets every field that an earlier product may have set
 * on a reused card. It then picks one of three button states: in stock and pre-order both go
 * through bindAddToCartButton, which labels the button by sugar_type, while anything else gets a
 * SOLD_OUT tag and bindOutOfStockButton. The product, an image view and the position are stored as
 * view tags on the wish-list icon and the button for the shared clickListener to read, while a tap
 * on the card itself goes to openProductScreen. When a section is given, each bind also reports a
 * section item view to both trackers.
 */
package app.product.similar

import app.state.AppState
import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.decoration.TagItemDecoration
import app.deeplink.AnalyticsTracker2
import app.deeplink.WebEngageTracker
import app.holder.RecentlyViewedViewHolder
import tags.TagFilter
import app.utils.mediaNameFromUrl
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.R.id.button_recently_viewed_add_to_cart
import com.app.sugarcosmetics.R.id.image_view_recently_viewed_wish_list
import com.app.sugarcosmetics.R.id.recently_viewed_image_view_collection_placeholder
import com.app.sugarcosmetics.R.id.recentlyviewed_tags
import com.app.sugarcosmetics.R.id.textview_variant_title
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.jetbrains.anko.textColor

/**
 * A null products list gives an empty adapter. clickListener is shared by the wish-list icon and
 * the button. section decides whether item views are tracked and which screen name clicks report.
 * productSource is passed only to AnalyticsTracker2.
 */
class RecentlyViewedAdapter(val activity: AppCompatActivity, val products: List<RecentlyViewedProduct>?, var clickListener: View.OnClickListener?, var fallbackTitle: String? = null, var productSource: String? = null,var section: Section? = null) : RecyclerView.Adapter<RecentlyViewedViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentlyViewedViewHolder {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_recently_viewed_products, parent, false)
        return RecentlyViewedViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecentlyViewedViewHolder, position: Int) {
        // getItemCount reports 0 for a null list, so the RecyclerView only binds positions that
        // index into a non-null list.
        val product = products?.get(position)
        val productPrice = product?.product_price
        val compareAt = product?.compare_at_price

        holder.titleView.text = product?.title
        // A reused card shows only this product: the fields written below for some products only start from the layout's default.
        holder.itemView.findViewById<TextView>(textview_variant_title).text = ""
        holder.compareAtPriceView.text = ""
        holder.compareAtPriceView.visibility = View.VISIBLE
        holder.discountView.text = ""
        holder.discountView.visibility = View.GONE


        if (compareAt != null) {
            // The price is cut to whole rupees by toInt, which truncates toward zero, so 499.99
            // shows as ₹499.
            holder.compareAtPriceView.text = '\u20B9'.toString() + product?.compare_at_price?.toDouble()?.toInt()
        }

        // priceView is always overwritten here, which also undoes the compare-at price that
        // view-only mode puts in it for another product.
        holder.priceView.text = '\u20B9'.toString() + product?.product_price?.toDouble()?.toInt()
        if (product?.compare_at_price != null  && productPrice != null && compareAt != null && compareAt.toDouble() > 0) {
            // The percentage is taken from the unrounded prices. For example, compare-at 800 and
            // price 599 give 100 × 201 / 800 = 25.125, which rounds to "(25% Off)". The compareAt
            // > 0 check keeps the division from using a zero denominator.
            val cutPaisa = (100 * (compareAt.toDouble() - productPrice.toDouble())) / compareAt.toDouble()
            holder.discountView.text = "(" + cutPaisa.roundToInt() + "% Off)"
            holder.discountView.visibility = View.VISIBLE
        }

        // This debug line prints to standard output. Because of its !!, product is treated as
        // non-null in the lines after it.
        println("RecentlyViewed Conditions: ${product?.inventory_quantity != null} && ${(product!!.inventory_quantity ?: 0) > 0} && ${product.tags != null} && ${product.tags?.contains("pre_order", true) == true}")
        // Tags are split on bare commas with no trimming, so "a, b" yields " b" with its leading
        // space. A null tags string leaves both list and arrayList null.
        val list = (product.tags?.let { it.split(",") })
        // A single tag splits into a fixed one-item list: copied into an ArrayList, it keeps its tags and SOLD_OUT.
        val arrayList = list?.toMutableList() as? ArrayList<String>
        // Set only when the item is shown as a pre-order
        var isPreOrder = false
        // A reused card drops the notify-me tag, label, look and hiding of the product it showed before.
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setTag(R.string.tag_product_type, null)
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setBackground(activity.resources.getDrawable(R.drawable.drawable_all_round_4dp))
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).textColor = activity.resources.getColor(R.color.colorWhite)
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText("")
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).visibility = View.VISIBLE
        // The order sets priority: stock above zero wins even for pre_order products. Pre-order
        // needs a tag string containing "pre_order" in any case, a non-empty dispatch date, and a
        // date that is today or later.
        if (product.inventory_quantity != null && product.inventory_quantity!! > 0) {
            bindAddToCartButton(product, holder, false)
        } else if (product.tags != null && product.tags!!.contains("pre_order", true) && product.dispatch_date != null && product.dispatch_date!!.length != 0 && isDispatchDateNotPast(product.dispatch_date.toString())) {
            bindAddToCartButton(product,holder, true)
            isPreOrder = true
        } else {
            // SOLD_OUT can only be added when the product had tags, because a null arrayList skips
            // the add and leaves the card without tag chips.
            arrayList?.add(Constants.TagsForUi.SOLD_OUT)
            bindOutOfStockButton(holder)
        }


        // The safe call is redundant after the !! above, but it does no harm here.
        val variantTitle = product?.variant_title
        // Variant titles containing "default" (any case) are not written, so the view stays
        // empty.
        if (variantTitle != null && !variantTitle.contains("default", true)) {
            holder.itemView.findViewById<TextView?>(textview_variant_title).text = variantTitle
        }

        // The chips show what TagFilter.filterTags returns, not the raw tags. A null result hides
        // the chip row.
        val collectionTags: ArrayList<String>? = TagFilter.filterTags(arrayList)
        // toMutableList builds a new list, so adding the pre-order chip below leaves the filtered
        // list unchanged.
        val recentlyTags = collectionTags?.toMutableList() as? ArrayList<String>
        if (recentlyTags != null) {
            println("ProductTag Recently: $recentlyTags")
            holder.itemView.findViewById<RecyclerView>(recentlyviewed_tags).visibility = View.VISIBLE
            // The decoration is added only with the holder's first tag adapter, so it is never
            // added twice. Each bind hands the list this product's own tags.
            if(isPreOrder){
                // The pre-order tag joins the list.
                recentlyTags.add("pre+order")
            }
            if (holder.itemView.findViewById<RecyclerView>(recentlyviewed_tags).adapter == null) {
                holder.itemView.findViewById<RecyclerView?>(recentlyviewed_tags)?.addItemDecoration(TagItemDecoration())
            }
            // A fresh TagAdapter is set on every bind, so the chip row never keeps the tags of the
            // card's previous product.
            holder.itemView.findViewById<RecyclerView>(recentlyviewed_tags).adapter = TagAdapter(recentlyTags)
        } else {
            holder.itemView.findViewById<RecyclerView>(recentlyviewed_tags).visibility = View.GONE
        }

        // The same listener serves the card, the icon and the button. It tells them apart by the
        // views and the tags set just below.
        holder.itemView.setOnClickListener(clickListener)
        holder.itemView.findViewById<ImageView>(image_view_recently_viewed_wish_list).setOnClickListener(clickListener)
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setOnClickListener(clickListener)
        // The tag keys are string resource ids, which keeps them unique among view tags. The
        // listener gets the bound product from the icon or the button.
        holder.itemView.findViewById<ImageView>(image_view_recently_viewed_wish_list).setTag(R.string.tag_recently_viewed_wish_list, product)
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setTag(R.string.tag_recently_viewed_add_to_cart, product)
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setTag(R.string.tag_recently_viewed_add_to_cart_item_image, holder.itemView.findViewById<AppCompatImageView>(recently_viewed_image_view_collection_placeholder))
        // The bound position goes on the button as well, so the listener knows which item in the
        // list was acted on.
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setTag(R.string.position_recently, position)
        // HINT: dp to px conversion, 8dp is the corner radius we need
        val cornerTransform = RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.eight_dp))
        (Glide.with(holder.itemView.context).load(product?.image).skipMemoryCache(true)).apply(RequestOptions.bitmapTransform(cornerTransform)).placeholder(R.drawable.ic_placeholder).into(holder.itemView.findViewById<AppCompatImageView>(R.id.recently_viewed_image_view_collection))
        (Glide.with(holder.itemView.context).load(product?.image).skipMemoryCache(true)).apply(RequestOptions.bitmapTransform(cornerTransform)).placeholder(R.drawable.ic_placeholder).into(holder.itemView.findViewById<AppCompatImageView>(R.id.recently_viewed_image_view_collection_placeholder))
        if(section != null){
            println("Section: $section")
            // Only the first contentData entry is reported; an empty one reports no media.
            WebEngageTracker.trackSectionItemViewed(activity, section?.layoutType, section?.contentData?.firstOrNull()?.mediaUrl?.let { mediaNameFromUrl(it) }, section?.contentData?.firstOrNull()?.mediaUrl, position, section?.sequence, section?.title, "product", product?.title)
            // Unlike the WebEngage call, the last argument here is productSource rather than the
            // product title.
            AnalyticsTracker2.trackSectionItemViewed(activity, section?.layoutType, section?.contentData?.firstOrNull()?.mediaUrl?.let { mediaNameFromUrl(it) }, section?.contentData?.firstOrNull()?.mediaUrl, position, section?.sequence, section?.title, "product", productSource)
        }
        holder.itemView.setOnClickListener(clickListener)
        // A view holds a single click listener, so this lambda replaces clickListener on the card.
        // The wish-list icon and the button keep clickListener.
        holder.itemView.setOnClickListener {
            openProductScreen(product, position, it)
        }
    }

    private fun openProductScreen(product: RecentlyViewedProduct?, position: Int, it: View) {
        // The screen name is "Home Screen" when a section was given and "Product Screen"
        // otherwise. Title and variant title are each passed twice.
        WebEngageTracker.trackProductClicked(activity, if(section != null) "Home Screen" else "Product Screen", product?.title, product?.variant_title, position, product?.title, product?.variant_title)
        AnalyticsTracker2.trackProductClicked(activity, if(section != null) "Home Screen" else "Product Screen", product?.title, product?.variant_title, position, product?.title, product?.variant_title)
        val i = Intent(activity, ProductScreenActivity::class.java)
        val bundle = Bundle()
        // The product screen receives the handle and the id as a string. A null product_id becomes
        // the text "null" through toString.
        bundle.putString(Constants.Bundle.handle, product?.handle)
        bundle.putString("id", product?.product_id.toString())
        i.putExtras(bundle)

        activity.startActivity(i)
        if(section == null){
            println("Is This Working")
        }
    }

    /**
     * The NOTIFY_ME tag set here is cleared by the reset at the top of each bind, so only sold-out
     * cards carry it.
     */
    fun bindOutOfStockButton(holder: RecentlyViewedViewHolder) {
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText("NOTIFY ME")
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setBackground(activity.resources.getDrawable(R.drawable.drawable_rounded_corner_collection_out_of_stock))
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).textColor = activity.resources.getColor(R.color.colorAccent)
        holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setTag(R.string.tag_product_type, Constants.Tags.NOTIFY_ME)
    }

    /**
     * sugar_type picks the button label. Null hides the button but keeps its space (INVISIBLE).
     * Values other than 0 to 3 leave the button blank.
     */
    fun bindAddToCartButton(product: RecentlyViewedProduct?, holder: RecentlyViewedViewHolder, preOrder: Boolean) {
        // For 0 and 1, view-only mode hides the discount and compare-at views and moves the
        // compare-at price into priceView. For 0 it also relabels the button to view item. Types 2
        // and 3 ignore view-only mode.
        when (product?.sugar_type) {
            0 -> {
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setBackground(activity.resources.getDrawable(R.drawable.drawable_all_round_4dp))
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText(holder.itemView.resources.getString(R.string.title_add_to_cart_collection))
                if (AppState.isViewOnlyMode() == true) {
                    holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText(holder.itemView.resources.getString(R.string.title_view_item_collection))
                    holder.discountView.visibility = View.GONE
                    if (product?.compare_at_price != null) {
                        holder.priceView.text = '\u20B9'.toString() + product?.compare_at_price?.toDouble()?.toInt()
                    }
                    holder.compareAtPriceView.visibility = View.GONE
                }
                // This check comes last, so a pre-order label replaces both the add-to-cart and
                // the view-item labels.
                if (preOrder) {
                    holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText(holder.itemView.resources.getString(R.string.title_Pre_order))
                }
            }
            1 -> {
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setBackground(activity.resources.getDrawable(R.drawable.drawable_all_round_4dp))
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText(holder.itemView.resources.getString(R.string.title_select_shade_collection))
                if (AppState.isViewOnlyMode() == true) {
                    holder.discountView.visibility = View.GONE
                    if (product?.compare_at_price != null) {
                        holder.priceView.text = '\u20B9'.toString() + product?.compare_at_price?.toDouble()?.toInt()
                    }
                    holder.compareAtPriceView.visibility = View.GONE
                }
                // The bind already set VISIBLE before calling here, so these VISIBLE writes repeat
                // that state.
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart)?.visibility = View.VISIBLE
            }
            3 -> {
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setBackground(activity.resources.getDrawable(R.drawable.drawable_all_round_4dp))
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText(holder.itemView.resources.getString(R.string.title_select_value_collection))
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).visibility = View.VISIBLE
            }
            2 -> {
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setBackground(activity.resources.getDrawable(R.drawable.drawable_all_round_4dp))
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).textColor = holder.itemView.resources.getColor(R.color.colorWhite)
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).setText(holder.itemView.resources.getString(R.string.title_choose_product_collection))
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).visibility = View.VISIBLE
            }
            null -> {
                holder.itemView.findViewById<AppCompatTextView>(button_recently_viewed_add_to_cart).visibility = View.INVISIBLE
            }
        }
    }

    // Compares the date parts as yyyy-MM-dd strings
    fun isDispatchDateNotPast(dispatchDate: String): Boolean {
        // Only the text before the first "T" is kept, which drops any time part. A string without
        // "T" is compared whole.
        val dispatch = dispatchDate.split("T").toTypedArray()[0]
        // The icu SimpleDateFormat formats today's date in the device's default time zone.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // The yyyy-MM-dd pattern has no space, so this split leaves the string as it is.
        val current = currentDate.split(" ").toTypedArray()[0]
        // A string comparison orders zero-padded yyyy-MM-dd values by date. A result of 0 means
        // the dispatch date is today, which counts as not past.
        return dispatch.compareTo(current) >= 0
    }

    override fun getItemCount(): Int {
        // A null products list reports zero items, so nothing is bound.
        return products?.size ?: 0
    }
}
