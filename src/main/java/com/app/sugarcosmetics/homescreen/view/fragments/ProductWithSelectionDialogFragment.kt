/*
 * Shows the title of a product passed in through the fragment's arguments, in an alert dialog with
 * one OK button; newInstance stores the product there, so the dialog can read it again when it is
 * rebuilt.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.Product

/** Shows the product whose variants are to be chosen. */
class ProductWithSelectionDialogFragment : DialogFragment() {
    /**
     * With no product, or no arguments, the title stays empty; OK has no listener, so it only
     * closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setTitle(arguments?.getParcelable<Product>(Constants.Bundle.product)?.title)
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        fun newInstance(product: Product?): DialogFragment =
            ProductWithSelectionDialogFragment().apply { arguments = Bundle().apply { putParcelable(Constants.Bundle.product, product) } }
    }
}
