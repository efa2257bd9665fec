/*
 * Shows the instant-coupon confirmation dialog, filling in the coupon code and discount amount
 * from a Cart kept in the fragment arguments. The theme is set in onCreate and the layout is
 * inflated in onCreateView. In onActivityCreated, after the view exists, the text views are filled
 * and three dismiss listeners are attached.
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

/**
 * Same dialog as AppliedCouponDialogFragment, but the Cart comes through the constructor, which
 * keeps it in the fragment arguments so that a re-created dialog still has it.
 */
class AppliedInstantCouponDialogFragment() :
    DialogFragment() {
    constructor(cart: Cart) : this() {
        arguments = Bundle().apply { putParcelable(Constants.Bundle.cart, cart) }
    }
    /**
     * The cart is read from the arguments on every access rather than cached. The non-null cast
     * requires the cart entry, so a dialog made with the no-argument constructor and no arguments
     * fails here.
     */
    private val cart: Cart get() = arguments?.get(Constants.Bundle.cart) as Cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_instant_code_applied, container, false)


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation_offers
        requireView().findViewById<TextView>(R.id.offer_textview_coupon_code1).text=cart.invoice?.discount_code
        // Unlike the other coupon dialog, discount_price is shown exactly as stored, with no
        // number formatting and no prefix text kept.
        requireView().findViewById<TextView>(R.id.offer_amount_textview).text = cart.invoice?.discount_price
        // Close, the love-it view and the root each dismiss the dialog, so a tap on the root
        // background closes it too.
        requireView().apply {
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
