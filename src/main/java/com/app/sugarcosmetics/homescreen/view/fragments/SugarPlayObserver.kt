/*
 * Reacts to the home data request. While loading, it shows the shimmer placeholder unless a
 * pull-to-refresh is already running. Every response outcome hides the shimmer, stops refreshing
 * and re-enables the swipe layout. A success marks the home as loaded in AppState, rebuilds the
 * fragment's sections, shows the content, loads the logo and updates the screen. A server failure
 * or a null response hides the content instead. Each response override calls its super method
 * first.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import app.state.AppState

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout

class SugarPlayObserver(handler: SugarPlayHttpHandler?, private val homeFragment: HomeFragment_V2, view: View?, activity: FragmentActivity?) : SugarNonBlockingUiNetworkObserver<HomeMainResponseBodyV2?, RefreshTokenMainRespone?>(view as ProgressBar?, activity as AppCompatActivity, handler) {
    override fun responseIsOkWithFailFromSugarServer(response: HomeMainResponseBodyV2?) {
        super.responseIsOkWithFailFromSugarServer(response)
        homeFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        homeFragment.setContentVisible(false)
        val swipeRefreshLayout = homeFragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        // setRefreshing(false) stops the pull indicator, and setEnabled(true) leaves the layout
        // able to start another pull-to-refresh.
        swipeRefreshLayout?.setRefreshing(false)

        val swipeRefreshLayout1 = homeFragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        swipeRefreshLayout1?.setEnabled(true)
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: HomeMainResponseBodyV2?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        homeFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        AppState.isHomeLoaded = true
        // sectionList is emptied before setSections receives the new sections, so entries from an
        // earlier load are dropped.
        homeFragment.sectionList.clear()
        // A successful response must carry resbody.sections, and a null there throws
        // NullPointerException.
        homeFragment.setSections(response?.resbody?.sections!!)
        homeFragment.setContentVisible(true)
        val swipeRefreshLayout = homeFragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        swipeRefreshLayout?.setRefreshing(false)
        val swipeRefreshLayout1 = homeFragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        swipeRefreshLayout1?.setEnabled(true)
        val logo: String? = response!!.resbody!!.logo
        // skipMemoryCache(true) makes Glide fetch the logo instead of reusing an in-memory copy.
        // The placeholder shows until the image arrives.
        Glide.with(homeFragment.activity as AppCompatActivity)
                .load(logo)
                .skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                .into(homeFragment.requireView().findViewById<ImageView>(R.id.imageview_logo_sugar_icon_home_screen))
        // The screen update runs last, after the sections are set and the content is visible, and
        // it works from currentSections() rather than from the raw response.
        HomeFragment_V2.updateScreen(homeFragment, homeFragment.currentSections())
    }

    override fun loadingBeforeResponse() {
        // The shimmer is only shown when the load was not started by a pull-to-refresh
        val swipeRefreshLayout = homeFragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        // If the fragment has no view, the lookup returns null and the shimmer stays as it is.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing) {
            homeFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        }
    }

    /**
     * A null response is handled like a server failure, with the same shimmer, content and
     * swipe-layout steps.
     */
    override fun responseIsNull() {
        super.responseIsNull()
        homeFragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        homeFragment.setContentVisible(false)
        val swipeRefreshLayout = homeFragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        swipeRefreshLayout?.setRefreshing(false)

        val swipeRefreshLayout1 = homeFragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        swipeRefreshLayout1?.setEnabled(true)
    }
}
