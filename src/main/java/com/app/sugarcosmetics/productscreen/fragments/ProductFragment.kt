/*
 * Shows the product that ProductScreenActivity puts into ProductScreenViewModel. The view model is
 * taken from the activity, so both share one instance, and this fragment only observes it.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import dagger.hilt.android.AndroidEntryPoint

/** The product's details on its screen: its title and its first variant's price, as the server sent them. */
@AndroidEntryPoint
class ProductFragment : Hilt_ProductFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_product, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and it
        // also shows a value set before the view existed.
        ViewModelProvider(requireActivity())[ProductScreenViewModel::class.java].product.observe(viewLifecycleOwner) { product ->
            view.findViewById<TextView>(R.id.textview_product_title).text = product?.title
            // The price is shown with the rupee sign after toInt(), so a price of 499 shows as
            // ₹499; with no variant or price the text is cleared.
            view.findViewById<TextView>(R.id.textview_product_price).text =
                product?.variants?.firstOrNull()?.price?.let { '\u20B9'.toString() + it.toInt() }
        }
    }
}
