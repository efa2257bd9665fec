/*
 * On each page selection the indicator is looked up again in the holder's item view and given the
 * adapter's real position rather than the pager's raw index.
 */
package app.home

import androidx.viewpager.widget.ViewPager
import app.adapter.collection.SliderAdapter
import com.app.sugarcosmetics.R
import com.rd.PageIndicatorView
import holders.LayoutTwoHolder

/** Moves the slider row's dots with its pages. */
class SliderPageChangeListener(private val holder: LayoutTwoHolder, private val adapter: SliderAdapter) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // The safe call skips rows whose layout has no indicator.
        holder.itemView.findViewById<PageIndicatorView?>(R.id.indicator_layout_two)?.selection = adapter.getRealPosition(position)
    }
}
