/*
 * Acts on the session check once the cart has passed its stock and quantity checks. A logged-in
 * user triggers proceed-to-checkout events on two trackers and then goes to payment, the
 * free-order path or the saved-address flow. A user who is not logged in, reached through onGuest,
 * goes to login, checkout or a cart refresh, depending on guest checkout and the stored session.
 * Which constructor ran decides everything: with ref set, only a label is written; otherwise
 * activity and cart must both be set.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.Context
import android.os.Bundle
import app.deeplink.AnalyticsTracker2
import app.deeplink.WebEngageTracker
import app.state.AppState
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponsebody
import com.app.sugarcosmetics.local_storage.SugarPreferences
import navigation.NavigationHelper
import utils.NumberUtils
import kotlin.jvm.internal.Ref
import session.SessionHelper

/**
 * Decides where checkout goes after the login check, using the cart returned by the cart-details
 * call. Built with a shared reference instead, it only writes the session's login state into it,
 * "logged in" or "guest", and ignores the method argument; the caller reads ref.element after the
 * listener fires.
 */
class LoginStatusCallback : SessionHelper.SessionListener {
    /**
     * Only the cart constructor sets activity and cart, so on a ref-built instance any path that
     * reads them throws.
     */
    private lateinit var activity: CartActivityV2
    lateinit var cart: Cart
    private lateinit var ref: Ref.ObjectRef<String>

    constructor(activity: CartActivityV2, cart: Cart) {
        this.activity = activity
        this.cart = cart
    }

    constructor(ref: Ref.ObjectRef<String>) {
        this.ref = ref
    }

    override fun onLoggedIn(mobile: String?) {
        // This ref check comes first so that a ref-built instance never touches the activity or
        // cart it left unset.
        if (::ref.isInitialized) {
            ref.element= "logged in"
            return
        }
        println("CartActivityFirstTime: User LoggedIn")
        val bagQuantity =
            activity.bagQuantity
        var amount: Double? = null
        // A missing invoice or subtotal leaves the amount null for the event instead of failing.
        if (cart.invoice != null && cart.invoice!!.subtotal != null) {
            amount =
                NumberUtils.toDouble(cart.invoice!!.subtotal!!)
        }
        WebEngageTracker.trackProceedToCheckout(
            activity, "yes",
            bagQuantity, amount, cart.invoice?.discount_code,
            if (cart.invoice != null && cart.invoice!!.discount_price != null) NumberUtils.toDouble(
                cart.invoice!!.discount_price!!
            ) else null,
            activity.buildCart().products, activity.getShowPromotion()
        )
        AnalyticsTracker2.trackProceedToCheckout(
            activity, "yes",
            activity.bagQuantity,
            if (cart.invoice != null && cart.invoice!!.subtotal != null) {
                NumberUtils.toDouble(cart.invoice!!.subtotal!!)
            } else null,
            cart.invoice?.discount_code,
            if (cart.invoice != null && cart.invoice!!.discount_price != null) {
                NumberUtils.toDouble(cart.invoice!!.discount_price!!)
            } else null,
            activity.buildCart().products,
            activity.getShowPromotion()
        )

        val sharedPreferences =
            activity.getSharedPreferences(
                SugarPreferences.preferenceName,
                Context.MODE_PRIVATE
            )
        val address = activity.getSavedAddress()
        println("CartActivityFirstTime: Got Address")
        if (sharedPreferences != null) {
            if (address != null) {
                // Payment opens only when the saved address has a non-empty first line; a saved
                // address with a blank first line does nothing further here.
                if (!address.address1.isNullOrEmpty()) {
                    AppState.setAddressRequired(false)
                    println("CartActivityFirstTime: Address is not null or empty so open Payment Screen")
                    // The total is compared as text, so only the exact string "0.0" takes the
                    // free-order path; "0" or "0.00" would go to the normal payment start.
                    if (cart.invoice?.total == "0.0") {
                        activity.placeFreeDraftOrder(cart, address)
                    } else {
                        CartActivityV2.startPayment(activity, cart, address)
                    }
                }
            } else {

                val response: VerifyOTPResponse? =
                    AppState.getVerifyOtpResponse()
                val res: VerifyOTPResponsebody? = response?.resbody
                // For example, a stored verify-OTP reply whose platform is "GoKwik" in any letter
                // case counts as auto-login and skips the saved-address flow. No stored reply
                // counts as false.
                val isGokwikAutoLoginDoneFromVerifyOtp: Boolean = if (res != null) {
                    res.platform?.equals("gokwik", ignoreCase = true) == true
                } else {
                    false
                }
                if (!isGokwikAutoLoginDoneFromVerifyOtp) {
                    CartActivityV2.proceedWithSavedAddress(activity, mobile)
                }

            }
        }
    }

    fun onNotLoggedIn(message: String?) {
        println("CartActivityFirstTime: User Not LoggedIn")
        // The flag is nullable, and only exactly true takes the guest branch; null or false goes
        // to the result-returning login route below.
        if (activity.guestCheckoutAvailable == true) {
            AnalyticsTracker2.trackLoginRequired(activity)
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            bundle.putParcelable(Constants.Bundle.cart, cart)
            activity.guestCheckoutAvailable = true
            val isGuestAvailable = activity.guestCheckoutAvailable
            bundle.putBoolean(
                "GUEST_AVAILABLE",
                isGuestAvailable!!
            )
            bundle.putParcelable(Constants.Bundle.cart, cart)
            val userSession = CartActivityV2.getUserSession(activity)
            // A logged-in session goes to login only when the dialog flag is set, and otherwise refreshes
            // the cart. Without a session it goes straight to checkout.
            if (userSession != null && userSession.isLoggedIn()) {
                if (CartActivityV2.isDialogFlagSet(activity)) {
                    NavigationHelper.navigateToLogin(activity, bundle)
                } else {
                    CartActivityV2.refreshCart(activity)
                }
            } else {
                NavigationHelper.navigateToCheckout(activity, bundle)
            }
        } else {
            AnalyticsTracker2.trackLoginRequired(activity)
            activity.buildCart()
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "cart screen")
            NavigationHelper.navigateForResult(
                activity,
                Constants.RequestCode.requestCode, bundle
            )
        }
    }

    override fun onGuest(method: String?)
    {
        // Without ref, a guest session is treated as not logged in, and the method string is
        // passed on as the message.
        if (::ref.isInitialized) ref.element = "guest" else onNotLoggedIn(method)
    }
}
