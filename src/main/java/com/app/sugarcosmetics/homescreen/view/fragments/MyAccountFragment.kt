package com.app.sugarcosmetics.homescreen.view.fragments

import com.app.sugarcosmetics.R

/** The account tab's page; getInstance() is the page the home pager holds: the last one made. */
class MyAccountFragment : TitledPageFragment(R.string.title_my_account) {
    init {
        instance = this
    }

    companion object {
        private var instance: MyAccountFragment? = null

        @JvmStatic
        fun getInstance(): MyAccountFragment = instance ?: MyAccountFragment()
    }
}
