package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/** The account tab's page; getInstance() is the page the home pager holds: the last one made. */
class MyAccountFragment : Fragment() {
    init {
        instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.title_my_account) }

    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }

    companion object {
        private var instance: MyAccountFragment? = null

        @JvmStatic
        fun getInstance(): MyAccountFragment = instance ?: MyAccountFragment()
    }
}
