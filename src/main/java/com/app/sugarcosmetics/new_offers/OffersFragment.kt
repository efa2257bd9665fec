package com.app.sugarcosmetics.new_offers

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.fragments.TitledPageFragment

/** The offers tab's page; getInstance() is the page the home pager holds: the last one made. */
class OffersFragment : TitledPageFragment(R.string.title_offers) {
    init {
        instance = this
    }

    companion object {
        private var instance: OffersFragment? = null

        @JvmStatic
        fun getInstance(): OffersFragment = instance ?: OffersFragment()
    }
}
