package com.app.sugarcosmetics.new_offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R

/** The offers tab's page; getInstance() is the page the home pager holds: the last one made. */
class OffersFragment : Fragment() {
    init {
        instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.title_offers) }

    fun scrollToTop() {
        view?.scrollTo(0, 0)
    }

    companion object {
        private var instance: OffersFragment? = null

        @JvmStatic
        fun getInstance(): OffersFragment = instance ?: OffersFragment()
    }
}
