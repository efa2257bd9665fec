/*
 * Inflates one adapter_home_content_item page per pager position, fills its title and image from
 * the item, and tags the view for the shared click listener. getRealPosition maps a pager position
 * onto the list by remainder. Each page view is itself the key the pager keeps: it is added in
 * instantiateItem and removed in destroyItem.
 */
package app.adapter.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.bumptech.glide.Glide

/** The banner pages of a slider row; a tap goes to the screen's click listener with the page's tags. */
class SliderAdapter(
    private val items: ArrayList<ContentData>,
    private val clickListener: View.OnClickListener?,
    private val sequence: Int?,
    private val sectionTitle: String?,
    private val layoutType: Int?,
) : PagerAdapter() {

    override fun getCount(): Int = items.size

    /** The banner shown at a pager position. */
    fun getRealPosition(position: Int): Int = if (items.isEmpty()) 0 else position % items.size

    /**
     * instantiateItem returns the page view itself, so identity is enough to match them.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val content = items[getRealPosition(position)]
        val view = LayoutInflater.from(container.context).inflate(R.layout.adapter_home_content_item, container, false)
        view.findViewById<TextView>(R.id.textview_item_title).text = content.title
        Glide.with(view).load(content.mediaUrl).placeholder(R.drawable.ic_placeholder).into(view.findViewById<ImageView>(R.id.imageview_item))
        view.setTag(R.string.tag_adapter_layout_seven_like_google_play, content)
        view.setTag(R.string.tag_handle, content.handle)
        // The index tag is a list index. For example, getRealPosition(5) with three items gives 2.
        view.setTag(R.string.tag_index, getRealPosition(position))
        view.setTag(R.string.tag_section_title, sectionTitle)
        view.setTag(R.string.tag_layout_type, layoutType)
        view.setTag(R.string.tag_main_item_view_index_new, sequence)
        view.setOnClickListener(clickListener)
        // The page must be added to the container here, because the pager only receives the
        // returned key.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
