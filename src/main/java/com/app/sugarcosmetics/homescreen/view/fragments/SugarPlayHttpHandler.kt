/*
 * Loads the home data through the fragment's home view model and observes it with a
 * SugarPlayObserver, which is given the fragment's progress bar. On an internet change, it asks
 * the hosting SugarActivity to refresh its home-screen pager.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class SugarPlayHttpHandler(private val homeFragment: HomeFragment_V2, activity: FragmentActivity?) : SugarHttpHandler(activity, Integer.valueOf(R.id.fragment_home)) {
    override fun execute() {
        // Observing with the view lifecycle owner ties the subscription to the fragment's view, so
        // a view must exist when execute runs.
        HomeFragment_V2.getHomeViewModel(this.homeFragment)?.getHomeData()?.observe(this.homeFragment.getViewLifecycleOwner(), SugarPlayObserver(this, this.homeFragment, this.homeFragment.view?.findViewById<View>(R.id.progressBar), this.homeFragment.activity))
    }

    override fun notifyInternetChange() {
        (this.homeFragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
    }
}
