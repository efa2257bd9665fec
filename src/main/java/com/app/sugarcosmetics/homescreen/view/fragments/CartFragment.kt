package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.collection.CartItemContract
import app.state.AppState
import app.deeplink.AnalyticsTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import helpers.SugarTypeHelper
import navigation.NavigationHelper
import orders.OrderRepository
import pincodeviewmodel.PincodeViewModel
import repository.CartRepository
import session.SessionHelper
import viewmodel.WishListViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The cart tab's page: the bag on the server, its total and the default address, with cash on delivery, an order
 * with nothing to pay, the pincode check before the payment screen, the applied-coupon pop-ups and a gift card's
 * move to the wishlist. The home screen gives it its source in the arguments.
 */
class CartFragment : Fragment(), CartItemContract.CartItemCallback, View.OnClickListener {
    val buyOnCODViewModel: OrderRepository by lazy { OrderRepository(requireContext()) }

    /** Bank and wallet icons for the payment screen. */
    var imagesJson: String? = null

    /** The bag as the server last answered, and the customer's default address: what the page's orders use. */
    private var cart: Cart? = null
    private var address: AddressV2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_cart, container, false).apply {
            for (id in intArrayOf(R.id.button_apply, R.id.button_cod, R.id.button_checkout)) findViewById<View>(id).setOnClickListener(this@CartFragment)
        }

    /** The pager resumes only the page it shows: the bag and the address load each time the tab comes up. */
    override fun onResume() {
        super.onResume()
        loadCart()
    }

    private fun loadCart() {
        request({ CartRepository(requireContext()).fetchCartDetails(CartQuantity()) }) { showCart(it.resbody) }
        request({ CartRepository(requireContext()).fetchDefaultAddress() }, { showAddress(null) }) { showAddress(it.resbody) }
    }

    /** One request of the page: the server's yes goes to done; its no to failed, else its message shows. */
    private fun <T : SugarResponse> request(call: () -> LiveData<T>?, failed: (() -> Unit)? = null, done: (T) -> Unit) =
        object : SugarHttpHandler(requireContext()) {
            override fun execute() {
                call()?.observe(this@CartFragment, object : SugarNonBlockingUiNetworkObserver<T, RefreshTokenMainRespone?>(null, requireActivity() as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: T?) {
                        response?.let(done)
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: T?) {
                        if (failed != null) failed() else super.responseIsOkWithFailFromSugarServer(response)
                    }
                })
            }
        }.start()

    private fun showCart(cart: Cart?) {
        this.cart = cart
        val page = view ?: return
        page.findViewById<RecyclerView>(R.id.recycler_view).adapter = CartItemContract(this, cart?.cartMaxQty, cart?.products ?: ArrayList(), this)
        page.findViewById<TextView>(R.id.value_text_view_Total).text = "₹" + (cart?.invoice?.total ?: "")
    }

    private fun showAddress(address: AddressV2?) {
        this.address = address
        view?.findViewById<TextView>(R.id.textview_address)?.text = if (address == null) getString(R.string.cart_add_address)
            else listOfNotNull(address.first_name, address.last_name, address.address1, address.city, address.zip).joinToString(" ")
    }

    /** The page changes no quantities. */
    override fun onQuantityChanged(quantity: Int, view: View, isCounterClick: Boolean) {}

    /**
     * The page's controls. The order button places a bag with nothing to pay, else checks the default address's pincode
     * before the payment screen; a line's move to the wishlist is a gift card's.
     */
    override fun onClick(view: View) {
        val cart = cart ?: return
        when (view.id) {
            R.id.button_apply -> applyCoupon(requireView().findViewById<EditText>(R.id.editText_apply_offer).text.toString())
            R.id.button_cod -> buyOnCod(cart, address, null)
            R.id.button_checkout -> if ((cart.invoice?.total?.toDoubleOrNull() ?: 0.0) == 0.0) placeFreeOrder(cart, address)
                else address?.let { checkPincodeAndPay(it, cart) }
            R.id.button_move_to_wishlist -> (view.getTag(R.string.tag_clicked_product) as Product?)
                ?.takeIf { it.sugar_type == SugarTypeHelper.giftCardType }?.let(::moveGiftCardToWishList)
        }
    }

    /** A typed coupon: the bag the server answers shows, then the applied coupon's pop-up. */
    private fun applyCoupon(code: String) = request({ CartRepository(requireContext()).applyCoupon(Discount(code)) }) {
        showCart(it.resbody)
        it.resbody?.let(::showAppliedCoupon)
    }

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

    /** The bag changed on the server: the page reloads it, so does the cart screen when next shown, and the home badge recounts. */
    fun refreshCart() {
        AppState.setShouldReloadCart(true)
        loadCart()
        (activity as? HomeScreenActivity)?.initCartQuantity(CartQuantity())
    }
}
