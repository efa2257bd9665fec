/*
 * Starts the loot-banner request: execute attaches a LootBannerObserver, with the progress bar, to
 * the view model's loot-banner status LiveData. The observer is bound to the fragment's view
 * lifecycle. A null view model makes the !! throw.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LootBannerHttpHandler
    (private val fragment: HomeFragment_V2, context: Context) :
        SugarHttpHandler(context) {

    override fun execute() {

        fragment.homeViewModel()!!.lootBannerStatus().observe(
                fragment.viewLifecycleOwner, LootBannerObserver(this, fragment,
                fragment.view?.findViewById(R.id.progressBar), fragment.activity)
        )

    }

}
