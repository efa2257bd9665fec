/*
 * Shows a dialog with the cart's loyalty discount in rupees, read from the Cart passed in its
 * arguments.
 */
package com.app.sugarcosmetics.loyalty.view

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart

/** Explains the loyalty reward of the cart. */
class LoyaltyDialogFragment : DialogFragment() {
    /**
     * If the arguments, the cart or its invoice are missing, the message is "₹0"; a discount of 50
     * shows as "₹50".
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setTitle(R.string.title_loyalty)
        .setMessage("₹" + ((arguments?.getParcelable<Cart>(Constants.Bundle.cart))?.invoice?.loyalty_discount ?: "0"))
        .setPositiveButton(android.R.string.ok, null)
        .create()

    companion object {
        fun show(activity: Activity, bundle: Bundle) {
            // The activity must be a FragmentActivity, or the cast throws.
            LoyaltyDialogFragment().apply { arguments = bundle }.show((activity as FragmentActivity).supportFragmentManager, "LoyaltyDialogFragment")
        }
    }
}
