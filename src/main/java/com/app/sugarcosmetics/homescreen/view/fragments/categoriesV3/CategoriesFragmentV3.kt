package com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.homescreen.view.fragments.TitledPageFragment

/** The categories tab's page; getInstance() is the page the home pager holds: the last one made. */
class CategoriesFragmentV3 : TitledPageFragment(R.string.title_categories) {
    init {
        instance = this
    }

    companion object {
        private var instance: CategoriesFragmentV3? = null

        @JvmStatic
        fun getInstance(): CategoriesFragmentV3 = instance ?: CategoriesFragmentV3()
    }
}
