package com.app.sugarcosmetics.homescreen.view.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.collection.CartItemContract
import app.state.AppState
import app.deeplink.AnalyticsTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKitCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatchesCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProductCartParam
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import dialog.MessageDialog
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
 * with nothing to pay, the pincode check before the payment screen (or the way to an address), the applied-coupon
 * pop-ups, and each line's quantity, removal and move to the wishlist. The home screen gives it its source in the arguments.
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

    /** A line's "+" or "-": the server takes the line's new quantity, as from the cart screen's counter. */
    override fun onQuantityChanged(quantity: Int, view: View, isCounterClick: Boolean) {
        val product = view.getTag(R.string.tag_clicked_product) as Product? ?: return
        cartLine(product, quantity)?.let { line -> changeBag { updateCart(line) } }
    }

    /**
     * The page's controls. The order button places a bag with nothing to pay, else checks the default address's pincode
     * before the payment screen, or without an address leads to one. A line's "-" lowers its quantity (at one it
     * removes the line), Remove removes it, and its wishlist button moves it to the wishlist.
     */
    override fun onClick(view: View) {
        val cart = cart ?: return
        val product = view.getTag(R.string.tag_clicked_product) as Product?
        when (view.id) {
            R.id.button_apply -> applyCoupon(requireView().findViewById<EditText>(R.id.editText_apply_offer).text.toString())
            R.id.button_cod -> buyOnCod(cart, address, null)
            R.id.button_checkout -> if ((cart.invoice?.total?.toDoubleOrNull() ?: 0.0) == 0.0) placeFreeOrder(cart, address)
                else address.let { if (it != null) checkPincodeAndPay(it, cart) else leadToAddress(cart) }
            R.id.btn_title_remove_item -> (view.getTag(R.string.product_qty) as Int?)?.let { if (it > 1) onQuantityChanged(it - 1, view, false) else removeLine(product) }
            R.id.button_remove_item -> removeLine(product)
            R.id.button_move_to_wishlist -> if (product?.sugar_type == SugarTypeHelper.giftCardType) moveGiftCardToWishList(product) else product?.let(::moveToWishlist)
        }
    }

    /** The line as the cart screen sends it for its type: the product's first variant with the quantity, or none to remove it. */
    private fun cartLine(product: Product, quantity: Int?): Any? {
        val variant = product.variants?.firstOrNull()?.id
        val collection = quantity?.let { SugarPreferences.getCollectionId(requireContext()) }
        return when (product.sugar_type) {
            SugarTypeHelper.singleProductType -> SingleProduct(product.id, variant, quantity, null, collection, 0)
            SugarTypeHelper.giftCardType -> ProductWithGiftCard(product.id, variant, quantity, null, product.product_options_giftcard, collection, 0)
            SugarTypeHelper.kitType -> ProductWithKit(product.id, variant, quantity, null, product.product_options_kit, collection, 0)
            SugarTypeHelper.swatchesType -> ProductWithSwatches(product.id, variant, quantity, null, collection, 0)
            else -> null
        }
    }

    /** One of the cart screen's calls on the bag; the page then shows the bag again. */
    private fun changeBag(call: CartRepository.() -> LiveData<CartDetailResponse>?) = request({ CartRepository(requireContext()).call() }) { refreshCart() }

    private fun removeLine(product: Product?) = product?.let { cartLine(it, null) }?.let { line -> changeBag { removeFromCart(line) } }

    /** A product line moves to the wishlist in its type's form, as on the cart screen; the page says so. */
    private fun moveToWishlist(product: Product) {
        val variant = product.variants?.firstOrNull()?.id
        val customer = SessionHelper.getCustomerId()
        val line = when (product.sugar_type) {
            SugarTypeHelper.singleProductType -> WishListSingleProduct(product.id, variant, WishListSingleProductCartParam(product.quantity, customer))
            SugarTypeHelper.swatchesType -> WishListProductWithSwatches(product.id, variant, WishListProductWithSwatchesCartParam(product.quantity, customer))
            SugarTypeHelper.kitType -> WishListProductWithKit(product.id, variant, WishListProductWithKitCartParam(product.quantity, customer))
            else -> return
        }
        request({ CartRepository(requireContext()).moveToWishlist(line) }) {
            MessageDialog(requireActivity() as AppCompatActivity).show(getString(R.string.added_to_wishlist))
            refreshCart()
        }
    }

    /**
     * No delivery address yet: as the cart screen's checkout, a customer who allows location picks one, else adds one
     * in the address list, on the way to payment; one with no stored user logs in first.
     */
    private fun leadToAddress(cart: Cart) {
        val activity = requireActivity()
        val user = SugarPreferencesUser.getUserObject(activity)
        val bundle = Bundle().apply { putParcelable(Constants.Bundle.cart, cart); putParcelable(Constants.Bundle.user, user) }
        val addresses = {
            bundle.putBoolean(Constants.Bundle.LOCATION_DENIED_ADDRESS_SAVE, true)
            bundle.putBoolean(Constants.Bundle.Proceed_To_Payment, true)
            NavigationHelper.openAddressesActivity(activity, Constants.RequestCode.requestCode, bundle)
        }
        if (user == null) NavigationHelper.openLoginActivity(activity, bundle)
        else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) addresses()
        else Dexter.withActivity(activity).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(object : PermissionListener {
            override fun onPermissionGranted(response: PermissionGrantedResponse?) =
                NavigationHelper.openProductsChatScreen(activity, bundle.apply { putString(Constants.source_Screen_Name, "cart screen") })

            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                Toast.makeText(activity, "Permission required for showing location", Toast.LENGTH_LONG).show()
                addresses()
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) = token!!.continuePermissionRequest()
        }).check()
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
