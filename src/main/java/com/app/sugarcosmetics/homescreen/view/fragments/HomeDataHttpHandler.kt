/*
 * Starts the home-data request: execute attaches a HomeDataObserver, with the fragment's progress
 * bar, to the home data LiveData. The observer is bound to the fragment's view lifecycle. An
 * internet change asks the host SugarActivity to refresh the home pager.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class HomeDataHttpHandler
constructor(private val fragment: HomeFragment_V2, activity: FragmentActivity?)
    :
        SugarHttpHandler(activity as Context, 2131363376) {

    override fun notifyInternetChange(){
        (fragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
    override fun execute() {
        // If the view model or its home data is null, nothing is observed.
        fragment.homeViewModel()?.homeData()?.observe(
                fragment.viewLifecycleOwner, HomeDataObserver(
                this, fragment,
                fragment.view?.findViewById(R.id.progressBar), fragment.activity
        )
        )
    }
}
