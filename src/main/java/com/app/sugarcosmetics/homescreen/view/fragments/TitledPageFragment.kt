package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** A home pager page whose own content is not in the app: it shows its title. */
open class TitledPageFragment(@StringRes private val title: Int) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(title) }

    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }
}
