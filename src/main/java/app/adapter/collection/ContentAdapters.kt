/*
 * Binds one home row's ContentData items into ProductViewHolder rows. Every item view is tagged
 * with the content, its handle, its position, the section title, the layout type and the section
 * sequence, and it sends taps to the shared click listener. Only layouts containing
 * button_item_add_to_cart also get a price and a stock-dependent button. The eleven subclasses
 * differ only in the layout they pass: adapter_home_content_item, adapter_home_category_item or
 * adapter_home_product_item.
 */
package app.adapter.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide
import viewholder.ProductViewHolder

/**
 * The items of one home row: image and title, and for a product its price and a button (ADD TO CART,
 * or NOTIFY ME when its first variant is out of stock). Everything the screen's click listener needs
 * travels as view tags.
 */
open class ContentAdapter(
    val items: ArrayList<ContentData>?,
    val activity: AppCompatActivity,
    val clickListener: View.OnClickListener?,
    val sequence: Int?,
    val sectionTitle: String?,
    val layoutType: Int?,
    private val itemLayout: Int,
) : RecyclerView.Adapter<ProductViewHolder>() {

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // The safe call only follows the nullable type of items. With a null list the count is
        // zero and no row is bound.
        val content = items?.get(position)
        val product = content?.product_json
        val view = holder.itemView
        // The content's own title wins over the product's. For example, a null content title with
        // product title Kajal shows Kajal.
        view.findViewById<TextView>(R.id.textview_item_title).text = content?.title ?: product?.title
        // The image follows the same order: mediaUrl first, else the product image's src. The
        // placeholder shows while the image loads.
        Glide.with(view).load(content?.mediaUrl ?: product?.image?.src).placeholder(R.drawable.ic_placeholder)
            .into(view.findViewById<ImageView>(R.id.imageview_item))
        // Tags are rewritten on every bind, so a recycled view never reports the item it held
        // before.
        view.setTag(R.string.tag_adapter_layout_seven_like_google_play, content)
        // The item view prefers the product's handle and falls back to the content's. The button
        // below takes only the product's handle.
        view.setTag(R.string.tag_handle, product?.handle ?: content?.handle)
        // The adapter position at bind time, counted from 0.
        view.setTag(R.string.tag_index, position)
        view.setTag(R.string.tag_section_title, sectionTitle)
        view.setTag(R.string.tag_layout_type, layoutType)
        view.setTag(R.string.tag_main_item_view_index_new, sequence)
        view.setOnClickListener(clickListener)
        // Only layouts with this button go past this point. For the others, binding stops here and
        // price and stock are never touched.
        val button = view.findViewById<TextView>(R.id.button_item_add_to_cart) ?: return
        val variant = product?.variants?.firstOrNull()
        // The price is truncated to a whole number after the currency sign, so 349.99 shows as
        // 349. With no variant or no price, the text is cleared.
        view.findViewById<TextView>(R.id.textview_item_price).text = variant?.price?.let { "\u20B9" + it.toInt() }
        // A missing variant or inventory counts as 0. The quantity is cut to Int, so 0.5 counts as
        // out of stock.
        val inStock = (variant?.inventory_quantity ?: 0.0).toInt() > 0
        // In stock picks the add-to-cart label, otherwise notify-me. The product type tag below
        // carries the same choice for the listener.
        button.text = if (inStock) activity.getString(R.string.title_add_to_cart_collection) else activity.getString(R.string.title_notify_me)
        button.setTag(R.string.tag_product_type, if (inStock) Constants.Tags.SINGLE_PRODUCT else Constants.Tags.NOTIFY_ME)
        // The button carries the whole content under its own key, separate from the item view's
        // tag.
        button.setTag(R.string.tag_adapter_layout_three, content)
        button.setTag(R.string.tag_handle, product?.handle)
        button.setOnClickListener(clickListener)
    }
}

/**
 * Each subclass below passes the same arguments plus one fixed item layout.
 */
class HorizontalAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_content_item)

class CategoryAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_category_item)

class ImageCardAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_content_item)

class BlogAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_content_item)

class GridAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_category_item)

class StripAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_content_item)

class ListAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_content_item)

class JustInAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_product_item)

class ProductListAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_product_item)

class ProductGridAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_product_item)

class ProductRowAdapter(items: ArrayList<ContentData>?, activity: AppCompatActivity, listener: View.OnClickListener?, sequence: Int?, title: String?, layoutType: Int?) :
    ContentAdapter(items, activity, listener, sequence, title, layoutType, R.layout.adapter_home_product_item)
