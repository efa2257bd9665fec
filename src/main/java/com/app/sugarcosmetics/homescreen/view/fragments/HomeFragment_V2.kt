package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/** The home tab's page. getInstance() is the page the home pager holds: the last one made. */
class HomeFragment_V2 : Fragment() {
    private var initialLoad = true

    init {
        instance = this
    }

    fun setInitialLoad(initialLoad: Boolean) {
        this.initialLoad = initialLoad
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.title_home) }

    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }

    companion object {
        private var instance: HomeFragment_V2? = null

        @JvmStatic
        fun getInstance(): HomeFragment_V2 = instance ?: HomeFragment_V2()
    }
}
