package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.state.AppState
import app.deeplink.AnalyticsTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import navigation.NavigationHelper
import orders.OrderRepository
import pincodeviewmodel.PincodeViewModel
import session.SessionHelper
import viewmodel.WishListViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The cart tab's page: cash on delivery, an order with nothing to pay, the pincode check before the
 * payment screen, the applied-coupon pop-ups and a gift card's move to the wishlist. The home screen gives it its
 * source in the arguments.
 */
class CartFragment : TitledPageFragment(R.string.title_cart) {
    val buyOnCODViewModel: OrderRepository by lazy { OrderRepository(requireContext()) }

    /** Bank and wallet icons for the payment screen. */
    var imagesJson: String? = null

    fun getPincodeViewModel(): PincodeViewModel = ViewModelProvider(this)[PincodeViewModel::class.java]

    private fun draftOrder(cart: Cart, address: AddressV2?, paymentType: String?, cod: Boolean?): DraftOrder {
        val user = SugarPreferencesUser.getUserObject(requireContext())
        return DraftOrder(user?.email, paymentType, Constants.PaymentType.paymentGateWay, cart.invoice?.total, cart.payment_mode?.data?.offerId,
            user?.phoneNumber, address, address, firstName = user?.first_name, lastName = user?.last_name, isCOD = cod, discountCode = cart.invoice?.discount_code)
    }

    /** Cash on delivery: the server drafts the order, then buyOnCodButton confirms it. */
    fun buyOnCod(cart: Cart, address: AddressV2?, text: String?) =
        DraftOrderHttpHandler(this, draftOrder(cart, address, "COD", true), cart, text, address, requireContext()).start()

    /** The cash-on-delivery order is placed: the order-placed screen shows it. */
    fun buyOnCodButton(resbody: JustpayDraftOrderResbody?, cart: Cart, text: String?, address: AddressV2?) {
        AnalyticsTracker.trackOrderPlaced(requireContext())
        val bundle = Bundle()
        bundle.putParcelable(Constants.Bundle.placedOrder, PlacedOrderDetailsResponse(resbody))
        NavigationHelper.openOrderConfirmation(requireActivity(), bundle)
    }

    /** A bag with nothing to pay is placed at once. */
    fun placeFreeOrder(cart: Cart, address: AddressV2?) =
        FreeDraftOrderHttpHandler(this, draftOrder(cart, address, Constants.PaymentType.FREE, null), requireContext()).start()

    /** The address's pincode is checked before the payment screen opens. */
    fun checkPincodeAndPay(address: AddressV2, cart: Cart?) =
        PincodeHttpHandler(this, address.zip?.trim()?.toLongOrNull(), address, cart, requireContext()).start()

    /** A coupon that took money off shows its saving; an instant one the instant pop-up. */
    fun showAppliedCoupon(cart: Cart) {
        if ((cart.invoice?.discount_price?.toDoubleOrNull() ?: 0.0) > 0.0) {
            AppliedCouponDialogFragment().apply { arguments = Bundle().apply { putParcelable(Constants.Bundle.cart, cart) } }
                .show(childFragmentManager, "applied_coupon")
        } else {
            AppliedInstantCouponDialogFragment(cart).show(childFragmentManager, "applied_coupon")
        }
    }

    fun getWishListViewModel(): WishListViewModel = ViewModelProvider(this)[WishListViewModel::class.java]

    /** A gift-card line of the bag moves to the wishlist with its quantity and options. */
    fun moveGiftCardToWishList(product: Product) {
        val variant = product.variants?.firstOrNull() ?: return
        val param = WishListProductWithGiftCardCartParam(product.quantity, product.product_options_giftcard, SessionHelper.getCustomerId(), product.sugar_type)
        WishListGiftCardHttpHandler(this, WishListGiftCard(product.id, variant.id, param), product, variant, requireContext()).start()
    }

    /** The variant's name as the trackers prefix it. */
    fun getPrefixSocialMedia(variant: Variants): String? = variant.title

    /** A dispatch date (yyyy-MM-dd, maybe with a time) of today or later marks a pre-order. */
    fun isPreOrder(dispatchDate: String): Boolean =
        dispatchDate.substringBefore("T") >= SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** The bag changed on the server: the cart reloads when next shown and the home badge recounts. */
    fun refreshCart() {
        AppState.setShouldReloadCart(true)
        (activity as? HomeScreenActivity)?.initCartQuantity(CartQuantity())
    }
}
