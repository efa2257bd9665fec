/*
 * Shows a confirmation dialog for an applied coupon, built from a Cart read out of the fragment
 * arguments under Constants.Bundle.cart. onCreate sets the theme and onCreateView inflates the
 * layout. onActivityCreated runs once the view exists: it fills in the coupon code and the
 * discount amount, then makes three views dismiss the dialog.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart

class AppliedCouponDialogFragment :
    DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for DialogFragment to apply
        // it.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_code_applied, container, false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation_offers

        // Cart is null when no arguments or no cart entry were given; the code text is then
        // cleared and the discount step is skipped.
        val cart = arguments?.get(Constants.Bundle.cart) as Cart?

        requireView().findViewById<TextView>(R.id.offer_textview_coupon_code).text =
            cart?.invoice?.discount_code
        if (cart != null && cart.invoice?.discount_price != null) {
            // Appending keeps the layout's own text as a prefix, and %.0f rounds away decimals, so
            // a discount_price of 149.6 shows as 150 after that prefix.
            requireView()
                .findViewById<TextView>(R.id.textViewDiscountPrice)
                .append(
                    String.format(
                        "%.0f",
                            cart.invoice?.discount_price!!.toDouble()
                    )
                )
        }

        requireView().apply {
            // Close, the love-it view and the root all just dismiss, so a tap on the root
            // background also closes the dialog.
            findViewById<View>(R.id.close).setOnClickListener(::dismissFromClose)
            findViewById<View>(R.id.textViewLoveIt).setOnClickListener(::dismissFromLoveIt)
            findViewById<View>(R.id.root).setOnClickListener(::dismissFromRoot)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dismissFromClose(view: View) {
        dismiss()
    }

    private fun dismissFromLoveIt(view: View) {
        dismiss()
    }

    private fun dismissFromRoot(view: View) {
        dismiss()
    }

}
