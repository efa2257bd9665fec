/*
 * Serves a fixed list of fragments as ViewPager pages, where page i is list element i. Only the
 * page on screen reaches the resumed state.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

/** The home screen's pages, in the order of the list. */
@Suppress("DEPRECATION")
class HomePagerAdapter(
    fragmentManager: FragmentManager,
    val fragmentList: List<Fragment>?,
    viewPager: ViewPager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A null list gives zero pages, so the pager never asks getItem for one.
     */
    override fun getCount(): Int = fragmentList?.size ?: 0

    override fun getItem(position: Int): Fragment = fragmentList!![position]
}
