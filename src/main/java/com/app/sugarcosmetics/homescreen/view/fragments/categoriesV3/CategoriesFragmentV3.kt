package com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/** The categories tab's page; getInstance() is the page the home pager holds: the last one made. */
class CategoriesFragmentV3 : Fragment() {
    init {
        instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.title_categories) }

    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }

    companion object {
        private var instance: CategoriesFragmentV3? = null

        @JvmStatic
        fun getInstance(): CategoriesFragmentV3 = instance ?: CategoriesFragmentV3()
    }
}
