/*
 * Applies the landing-page response to the screen. Before the response arrives,
 * loadingBeforeResponse shows a shimmer placeholder. Each outcome (server fail, success, null
 * response) first runs the base class's handling, then hides the shimmer, stops the swipe-refresh
 * spinner and re-enables swiping. Only a success with statusId 1 changes content: the sections and
 * recently viewed products go to the recycler adapter, and the optional logo, toolbar colour, icon
 * tint and Lottie fields restyle the header.
 */
package com.app.sugarcosmetics.landingscreen

import app.state.AppState
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.airbnb.lottie.LottieAnimationView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarSwipeRefreshLayout
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout

class LandingDataObserver(
    private val activity: LandingPageActivity,
    handler:LandingDataHttpHandler,
    private val key: String,
    progressBar: View,
) : SugarNonBlockingUiNetworkObserver<HomeMainResponseBodyV2, RefreshTokenMainRespone>(
    progressBar = progressBar as ProgressBar,
    activity = activity,
    sugarHttpHandler = handler) {

    override fun responseIsOkWithFailFromSugarServer(response: HomeMainResponseBodyV2?) {
        super.responseIsOkWithFailFromSugarServer(response)
        activity.findViewById<ShimmerFrameLayout>(R.id.lp_shimmer_view_container).visibility = View.GONE
        activity.findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).isRefreshing = false
        activity.findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).isEnabled = true
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: HomeMainResponseBodyV2?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        activity.findViewById<ShimmerFrameLayout>(R.id.lp_shimmer_view_container).visibility = View.GONE
        activity.findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).isRefreshing = false
        activity.findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).isEnabled = true

        // Any other statusId, such as 0, or a null response leaves the screen with only the
        // loading state cleared above.
        if (response != null && response.statusId == 1) {
            // Sections are stored only when non-null, but the adapter below is set up on every
            // statusId 1 response, with null sections passed through unchanged.
            response.resbody?.sections?.let { activity.setSections(it) }
            activity.setupRecyclerAdapterOf(response.resbody?.sections, activity.recentlyViewedProducts)

            if(response.resbody?.logo != null){
                // skipMemoryCache(true) keeps Glide from using its in-memory cache for this load,
                // so each response loads the logo again instead of reusing a copy held in memory.
                Glide
                    .with(activity)
                    .load(response.resbody?.logo)
                    .skipMemoryCache(true)
                    .into(activity.findViewById<ImageView>(R.id.lp_imageview_logo_sugar_icon))
            }

            if(response.resbody?.navBGColor != null){
                println("LandingData navBGColor: ${response.resbody?.navBGColor}")
                // Color.parseColor expects a form such as "#1A1A1A" or "#FF1A1A1A", and a string
                // it cannot parse throws IllegalArgumentException.
                activity.findViewById<AppBarLayout>(R.id.lp_layout_toolbar).setBackgroundColor(Color.parseColor(response.resbody?.navBGColor))
            }

            if(response.resbody?.navIconColor != null){
                println("LandingData navIconColor: ${response.resbody?.navIconColor}")
                // The same navIconColor is parsed again for each of the four icons: rewards,
                // search, wish list and cart.
                activity.findViewById<ImageView>(R.id.lp_navigation_rewards).setColorFilter(Color.parseColor(response.resbody?.navIconColor))
                activity.findViewById<ImageView>(R.id.lp_navigation_search).setColorFilter(Color.parseColor(response.resbody?.navIconColor))
                activity.findViewById<ImageView>(R.id.lp_navigation_wishList).setColorFilter(Color.parseColor(response.resbody?.navIconColor))
                activity.findViewById<ImageView>(R.id.lp_img_cart).setColorFilter(Color.parseColor(response.resbody?.navIconColor))
            }

        // The animation is handled only when isLottie is true and lottieUrl is non-null; otherwise
        // the Lottie view keeps the visibility it already had.
        if(response.resbody?.isLottie == true){
            if(response.resbody?.lottieUrl != null) {
                // Hide the animation when the flag for this page's key is set
                if (AppState.getLottieStates().containsKey(key) &&
                    AppState.getLottieStates()[key] == true
                ) {
                    activity.findViewById<LottieAnimationView>(R.id.lp_lottie).visibility =
                        View.GONE
                } else {
                    // This branch runs when the key has no entry or its flag is false. Any
                    // exception is printed and dropped, so it does not leave the observer, though
                    // the view may already be visible.
                    try {
                        activity.findViewById<LottieAnimationView>(R.id.lp_lottie).visibility =
                            View.VISIBLE
                        activity.findViewById<LottieAnimationView>(R.id.lp_lottie)
                            .setAnimationFromUrl(response.resbody?.lottieUrl)
                        activity.findViewById<LottieAnimationView>(R.id.lp_lottie).playAnimation()
                        activity.findViewById<LottieAnimationView>(R.id.lp_lottie)
                            .addAnimatorListener(
                                LottieAnimationListener(key, activity)
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        }
    }

    /**
     * The base method is not called here. The shimmer is shown only when the swipe layout is not
     * already refreshing, so the shimmer and the refresh spinner never appear together.
     */
    override fun loadingBeforeResponse() {
        if(!activity.findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).isRefreshing)
        activity.findViewById<ShimmerFrameLayout>(R.id.lp_shimmer_view_container).visibility = View.VISIBLE
    }

    override fun responseIsNull() {
        super.responseIsNull()
        activity.findViewById<ShimmerFrameLayout>(R.id.lp_shimmer_view_container).visibility = View.GONE
        activity.findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).isRefreshing = false
        activity.findViewById<SugarSwipeRefreshLayout>(R.id.lp_layout_root).isEnabled = true
    }
}
