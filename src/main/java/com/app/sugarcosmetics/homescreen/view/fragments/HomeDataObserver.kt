/*
 * Reacts to the home-data request by driving the fragment's shimmer placeholder, swipe-refresh
 * state and loading flag. Before the response, the shimmer shows unless a swipe refresh is already
 * running. The fail, success and null-response paths call the base handling first, then hide the
 * shimmer, stop the refresh spinner and re-enable swiping. Only the success path marks home as
 * loaded in AppState and hands the sections to the fragment. It may also start a Lottie animation,
 * loads the logo with Glide, and refreshes the home view with the recently viewed data.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import app.state.AppState

class HomeDataObserver
constructor(
        handler: HomeDataHttpHandler,
        private val fragment: HomeFragment_V2,
        view: View?, activity: FragmentActivity?
) :
        SugarNonBlockingUiNetworkObserver<HomeMainResponseBodyV2, RefreshTokenMainRespone>(
                view as ProgressBar?, activity as AppCompatActivity,
                handler
        ) {


    override fun responseIsOkWithFailFromSugarServer(response: HomeMainResponseBodyV2?) {
        super.responseIsOkWithFailFromSugarServer(response)
        fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        // The failure and null-response paths pass false here, while success passes true.
        fragment.setLoading(false)
        val layout = fragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        layout?.isRefreshing = false
        // Swiping is turned back on after each finished request so the user can pull to retry.
        fragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)?.isEnabled = true
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: HomeMainResponseBodyV2?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        AppState.setHomeLoaded(true)
        // A null response, body or sections list throws here. Past this line response and resbody are
        // known non-null, which is why the lines below use them without null checks.
        fragment.setSections(response?.resbody?.sections!!)
        fragment.setLoading(true)
        val layout = fragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        layout?.isRefreshing = false
        fragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)?.isEnabled = true
        // The animation plays only when isLottie is exactly true and a URL is present; a null or
        // false flag skips it.
        if(response.resbody.isLottie !=null && response.resbody.isLottie==true && response.resbody.lottieUrl!=null)
        {
            fragment.playLottie(response.resbody.lottieUrl!!)
        }
        // skipMemoryCache makes each load bypass Glide's in-memory cache, so a changed logo is not
        // served from memory; the placeholder shows until the image arrives.
        Glide.with(fragment).load(response.resbody.logo).skipMemoryCache(true).placeholder(R.drawable.ic_placeholder)
                .into(fragment.requireView().findViewById<ImageView>(R.id.imageview_logo_sugar_icon_home_screen))
        // Refreshes the home view using the fragment's recently viewed LiveData.
        fragment.updateHomeView(fragment.recentlyViewedLiveData())
    }

    override fun loadingBeforeResponse() {
        val layout = fragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        // During a pull-to-refresh only the refresh spinner shows; the full-screen shimmer appears
        // only for a non-swipe load, and not at all when the layout is missing.
        if (layout != null && !layout.isRefreshing) {
            fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        }
    }

    override fun responseIsNull() {
        super.responseIsNull()
        fragment.requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
        fragment.setLoading(false)
        val layout = fragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)
        layout?.isRefreshing = false
        fragment.view?.findViewById<SugarSwipeRefreshLayout>(R.id.layout_root)?.isEnabled = true
    }
}
