/*
 * Takes the recently viewed products response without a progress bar, since null is passed to the
 * base observer. On success with a statusId other than 0, it stores the list in the fragment and
 * publishes it to the fragment's LiveData. It then reports the list's size to the WebEngage and
 * analytics trackers. The failure path only prints the message and status and skips the base
 * handling.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import app.deeplink.AnalyticsTracker2
import app.deeplink.WebEngageTracker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import java.util.ArrayList

class RecentlyViewedProductObserver
constructor(handler: RecentlyViewedProductHttpHandler,private val fragment: HomeFragment_V2,
            activity: FragmentActivity
) :
        SugarNonBlockingUiNetworkObserver<RecentlyViewedProductResponse, RefreshTokenMainRespone>(
                null, activity as AppCompatActivity,
                handler
        ) {

    override fun responseIsOkWithFailFromSugarServer(response: RecentlyViewedProductResponse?) {
        println("Call GetRecentlyViewedProducts 1 ${response?.message} + ${response?.statusId}")
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: RecentlyViewedProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // A null response also enters this branch, because a null statusId is not equal to 0; the
        // cast below then requires resbody to be an ArrayList.
        if (response?.statusId != 0){

            fragment.setRecentlyViewed(response?.resbody as ArrayList<RecentlyViewedProduct>)

            println("HomeFrag>RecentlyViewedProductList: ${fragment.recentlyViewedList().size}")
            // Publishes the list just stored in the fragment, so the home view's observers see the
            // new items.
            fragment.recentlyViewedLiveData().value = fragment.recentlyViewedList()
            // Both trackers get the same count; for example, 5 stored products send 5 to each.
            WebEngageTracker.trackRecentlyViewed(fragment.requireContext(), fragment.recentlyViewedList().size)
            AnalyticsTracker2.trackRecentlyViewedCount(fragment.requireContext(), fragment.recentlyViewedList().size)
        }
    }

}
