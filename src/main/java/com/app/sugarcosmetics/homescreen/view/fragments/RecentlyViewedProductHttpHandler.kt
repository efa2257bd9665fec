/*
 * Fetches recently viewed products for a customer and observes the result with a
 * RecentlyViewedProductObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RecentlyViewedProductHttpHandler
constructor(private val customerId: String?, private val fragment: HomeFragment_V2, context: Context)
    : SugarHttpHandler(context, R.id.fragment_home) {

    override fun execute() {
        // A null customerId makes execute do nothing.
        customerId?.let {
            // The observer is bound to the activity's lifecycle, not the fragment view's. A null
            // view model makes the !! throw, and a null LiveData means nothing is observed.
            fragment.recentViewModel()!!.recentlyViewedProducts(it)?.observe(
                fragment.requireActivity(),
                    RecentlyViewedProductObserver(
                        this,
                        fragment,
                        fragment.requireActivity()
                    )
            )
        }

    }

}
