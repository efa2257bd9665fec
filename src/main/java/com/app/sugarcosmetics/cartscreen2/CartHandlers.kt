/*
 * Turns each cart-screen action into one server request and routes the answer back into
 * CartActivityV2. Most handlers are CartRequestHandler subclasses that differ only in the lambda
 * that picks a cart repository call. All of those share CartDetailUpdateObserver, which re-enables
 * pull-to-refresh and redraws the whole cart from the returned CartDetailResponse. The other
 * handlers extend SugarHttpHandler directly and either observe their own answer types
 * (bestsellers, last payment, default address, a message) or run another handler. Each execute()
 * starts its request and observes with the activity as lifecycle owner, so answers that arrive
 * after the activity is destroyed are not delivered.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.DefaultAddressResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.entity.razorpay.LastPaymentResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import android.os.Bundle

/** A request of the cart screen whose answer is the cart as the server now keeps it. */
open class CartRequestHandler(
    protected val activity: CartActivityV2,
    private val request: (CartActivityV2) -> LiveData<CartDetailResponse>?,
) : SugarHttpHandler(activity, R.id.progress_bar_cart) {
    /**
     * Starts the request chosen by the subclass's lambda and passes this handler to the observer.
     * When the lambda returns null, as CartPageGwpHandler's does for a null gift, the safe call
     * skips observe and no answer is handled.
     */
    override fun execute() {
        request(activity)?.observe(activity, CartDetailUpdateObserver(activity, this))
    }
}

/** Shows the cart the server answers with: its items, gift items, invoice and offers. */
class CartDetailUpdateObserver(private val activity: CartActivityV2, handler: SugarHttpHandler?) :
    SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(activity, handler) {
    /**
     * Adapters are created empty only while they are still null. The first answer builds the lists
     * and later answers reuse them; in both cases bindCartDetail(response) runs last with the full
     * answer.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        // Re-enabled on both success and server-side failure, so pulling to refresh works again
        // after either outcome.
        activity.binding.swipeRefreshLayout.isEnabled = true
        if (activity.cartAdapter == null) activity.setupProducts(ArrayList(), response?.resbody?.cartMaxQty)
        if (activity.gwpAdapter == null) activity.showProducts(ArrayList())
        // The checkout button keeps the cart's maximum quantity in its tag_clicked_cart_qty_max
        // tag. A null response or resbody leaves that tag null.
        activity.findViewById<View>(R.id.button_checkout).setTag(R.string.tag_clicked_cart_qty_max, response?.resbody?.cartMaxQty)
        activity.bindCartDetail(response)
    }

    /**
     * This override binds nothing. It only re-enables pull-to-refresh and then hands over to the
     * base class's failure handling.
     */
    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
        activity.binding.swipeRefreshLayout.isEnabled = true
        super.responseIsOkWithFailFromSugarServer(response)
    }
}

/**
 * LoadCartHttpHandler, CartDetailHttpHandler and loadCartDetailOnStartHandler send the same
 * request: the cart detail for a new, default CartQuantity.
 */
class LoadCartHttpHandler(activity: CartActivityV2) : CartRequestHandler(activity, { it.getCartRepository().fetchCartDetails(com.app.sugarcosmetics.entity.addtocart.CartQuantity()) })

class CartDetailHttpHandler(activity: CartActivityV2) : CartRequestHandler(activity, { it.getCartRepository().fetchCartDetails(com.app.sugarcosmetics.entity.addtocart.CartQuantity()) })

class loadCartDetailOnStartHandler(activity: CartActivityV2) : CartRequestHandler(activity, { it.getCartRepository().fetchCartDetails(com.app.sugarcosmetics.entity.addtocart.CartQuantity()) })

/**
 * The four update handlers post their line unchanged to updateCart. The line may be any of the
 * cart's product kinds, and the answer is the whole cart.
 */
class updateSingleProductFromCartHandler(activity: CartActivityV2, line: Any) : CartRequestHandler(activity, { it.getCartRepository().updateCart(line) })

class updateGiftCardFromCartHandler(activity: CartActivityV2, line: Any) : CartRequestHandler(activity, { it.getCartRepository().updateCart(line) })

class UpdateKitHttpHandler(activity: CartActivityV2, line: Any) : CartRequestHandler(activity, { it.getCartRepository().updateCart(line) })

class UpdateSwatchesHttpHandler(activity: CartActivityV2, line: Any) : CartRequestHandler(activity, { it.getCartRepository().updateCart(line) })

/**
 * The four remove handlers post their line to removeFromCart and redraw from the cart the server
 * answers with.
 */
class RemoveSingleProductHandler(activity: CartActivityV2, line: Any, product: Product) : CartRequestHandler(activity, { it.getCartRepository().removeFromCart(line) })

class RemoveGiftCardHttpHandler(activity: CartActivityV2, line: Any, product: Product) : CartRequestHandler(activity, { it.getCartRepository().removeFromCart(line) })

class RemoveProductWithKitHandler(activity: CartActivityV2, line: Any, product: Product) : CartRequestHandler(activity, { it.getCartRepository().removeFromCart(line) })

class RemoveProductWithSwatchesHandler(activity: CartActivityV2, line: Any, product: Product) : CartRequestHandler(activity, { it.getCartRepository().removeFromCart(line) })

/**
 * The four wishlist handlers post their line to moveToWishlist. moveToWishListWithSwatchesHandler
 * posts its product argument in that place.
 */
class moveToWishListSingleProductHandler(activity: CartActivityV2, line: Any, cartProduct: Product, variant: Any?) : CartRequestHandler(activity, { it.getCartRepository().moveToWishlist(line) })

class moveToWishListWithSwatchesHandler(activity: CartActivityV2, product: Any, cartProduct: Product, variant: Any?) : CartRequestHandler(activity, { it.getCartRepository().moveToWishlist(product) })

class moveToWishListWithKitHandler(activity: CartActivityV2, line: Any, cartProduct: Product) : CartRequestHandler(activity, { it.getCartRepository().moveToWishlist(line) })

class moveToWishListWithGiftCardHandler(activity: CartActivityV2, line: Any, cartProduct: Product, variant: Any?) : CartRequestHandler(activity, { it.getCartRepository().moveToWishlist(line) })

/** Saves the in-stock lines for later: each goes to the wishlist, and the out-of-stock lines and gifts leave the cart. */
class WishListAndGwpHttpHandler(activity: CartActivityV2, removeOOS: RemoveOOS, products: ArrayList<Product>, gwp: ArrayList<Product>) :
    CartRequestHandler(activity, { activity ->
        products.forEach { product -> activity.getCartRepository().moveToWishlist(com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct(product.id, product.variants?.firstOrNull()?.id,
            com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProductCartParam(product.quantity, session.SessionHelper.getCustomerId()))) }
        // The forEach calls run first, one per product, each wishlisting the product's first
        // variant and quantity for the current customer. Only this last call's LiveData is
        // returned, so the cart shown is the one removeOutOfStock answers with.
        activity.getCartRepository().removeOutOfStock(removeOOS)
    })

/**
 * Posts removeOOS to removeOutOfStock and binds the cart it answers with.
 */
class RemoveOOSProductHttpHandler(activity: CartActivityV2, removeOOS: RemoveOOS, products: ArrayList<Product>) : CartRequestHandler(activity, { it.getCartRepository().removeOutOfStock(removeOOS) })

/** Takes the out-of-stock gifts out and opens the coupon screen to choose another offer. */
class RemoveOosProductAndOpenPromotionPageHandler(activity: CartActivityV2, removeOOS: RemoveOOS, products: ArrayList<Product>) :
    CartRequestHandler(activity, { activity -> activity.getCartRepository().removeOutOfStock(removeOOS).also { activity.openCouponScreen() } })

/**
 * Posts the discount to applyCoupon; the answer is bound like every other cart answer.
 */
class ApplyCouponHandler(activity: CartActivityV2, discount: Discount, value: String?, promotion: Resbody?) : CartRequestHandler(activity, { it.getCartRepository().applyCoupon(discount) })

/**
 * Posts the discount to removeCoupon and binds the resulting cart.
 */
class RemoveCouponCodeHttpHandler(activity: CartActivityV2, discount: Discount, code: String?) : CartRequestHandler(activity, { it.getCartRepository().removeCoupon(discount) })

/**
 * With a null gift the lambda returns null, so addGift is never called and execute() observes
 * nothing.
 */
class CartPageGwpHandler(activity: CartActivityV2, gift: GiftWithProducts?) : CartRequestHandler(activity, { gift?.let { g -> it.getCartRepository().addGift(g) } })

/**
 * Posts the gift to removeGift and binds the resulting cart.
 */
class RemoveGwpProductHttpHandler(activity: CartActivityV2, gift: RemoveGWPProduct) : CartRequestHandler(activity, { it.getCartRepository().removeGift(gift) })

/** Fills the bestseller row. */
class loadBestsellerProductsHandler(private val activity: CartActivityV2) : SugarHttpHandler(activity) {
    // The bestseller row is filled only when resbody has items. An empty or missing list and any
    // server-side failure leave the row unchanged.
    override fun execute() {
        activity.getCartRepository().fetchBestsellers().observe(activity, object :
            SugarNonBlockingUiNetworkObserver<CartBestsellerResponse?, RefreshTokenMainRespone?>(null, activity, this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: CartBestsellerResponse?) {
                // A non-empty resbody means response is not null, and the !! relies on that.
                if (!response?.resbody.isNullOrEmpty()) activity.setupBestsellers(response!!)
            }

            override fun responseIsOkWithFailFromSugarServer(response: CartBestsellerResponse?) {}
        })
    }
}

/** Adds a bestseller to the cart and shows the offer the cart now has. */
class AddSingleProductBestSellerHttpHandler(private val activity: CartActivityV2, private val line: Any, product: com.app.sugarcosmetics.entity.home.Product?) :
    SugarHttpHandler(activity, R.id.progress_bar_cart) {
    /**
     * On success it shows the offer from the add-to-cart answer and then calls loadCart(). The
     * answer is a ProductAddToCartResponse, not a CartDetailResponse, so the full cart has to be
     * fetched separately.
     */
    override fun execute() {
        activity.getCartRepository().addToCart(line).observe(activity, object :
            SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone?>(activity, this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                activity.showOfferSnackbar(response)
                activity.loadCart()
            }
        })
    }
}

class NotifyHttpHandler(private val activity: CartActivityV2, private val product: NotifyProduct, home: com.app.sugarcosmetics.entity.home.Product?) :
    SugarHttpHandler(activity) {
    /**
     * On success the server's message, when there is one, is shown in a MessageDialog. Failures
     * are left to the base observer.
     */
    override fun execute() {
        activity.getCartRepository().notifyProduct(product).observe(activity, object :
            SugarBlockingUiNetworkObserver<SugarResponse?, RefreshTokenMainRespone?>(activity, this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                response?.message?.let { dialog.MessageDialog(activity).show(it) }
            }
        })
    }
}

/** The last payment method the customer used, shown in the footer. */
class UpdateLastPaymentHttpHandler(private val activity: CartActivityV2, userId: String, cart: Cart?, details: LastPaymentDetails?) :
    SugarHttpHandler(activity) {
    /**
     * A success sets three things in order: the payment children, paymentMethodType, then the
     * footer. paymentMethodType becomes null when response or resbody is null. A server-side
     * failure calls showLastPayment(null).
     */
    override fun execute() {
        activity.getCartRepository().fetchLastPayment().observe(activity, object :
            SugarNonBlockingUiNetworkObserver<LastPaymentResponse?, RefreshTokenMainRespone?>(null, activity, this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: LastPaymentResponse?) {
                activity.setPaymentChildren(response?.resbody?.childrensForMethods)
                activity.paymentMethodType = response?.resbody?.method
                activity.showLastPayment(response?.resbody)
            }

            override fun responseIsOkWithFailFromSugarServer(response: LastPaymentResponse?) {
                activity.showLastPayment(null)
            }
        })
    }
}

/** The logged-in customer's default address: shown as the delivery address, with its estimate. */
class GetDefaultAddressHandler(private val activity: CartActivityV2, customerId: String) : SugarHttpHandler(activity) {
    override fun execute() {
        activity.getCartRepository().fetchDefaultAddress().observe(activity, object :
            SugarNonBlockingUiNetworkObserver<DefaultAddressResponse?, RefreshTokenMainRespone?>(null, activity, this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: DefaultAddressResponse?) {
                // Set before the null check, so even an answer without an address marks the
                // address as loaded.
                app.state.AppState.setAddressLoaded(true)
                // With no address, nothing is stored and showSavedAddress is not called.
                val address = response?.resbody ?: return
                // The address is stored as Gson JSON under the "AddressV2" key. apply() updates
                // the in-memory preferences at once and writes to disk in the background, so a
                // read of this key made right after sees the new JSON.
                activity.getSharedPreferences(com.app.sugarcosmetics.local_storage.SugarPreferences.preferenceName, Context.MODE_PRIVATE)
                    .edit().putString("AddressV2", com.google.gson.Gson().toJson(address)).apply()
                activity.showSavedAddress(activity)
            }

            // A server-side failure shows the no-address view and stores nothing.
            override fun responseIsOkWithFailFromSugarServer(response: DefaultAddressResponse?) {
                activity.binding.noAddressView.visibility = View.VISIBLE
            }
        })
    }
}

/**
 * Runs GetDefaultAddressHandler's request, passing customerId through to it.
 */
class CustomerAddressHttpHandler(activity: CartActivityV2, customerId: String) : SugarHttpHandler(activity) {
    /**
     * Created once with this handler, so every execute() reuses the same inner handler.
     */
    private val handler = GetDefaultAddressHandler(activity, customerId)

    override fun execute() = handler.execute()
}

/**
 * Another name for EstimatedDeliveryHandler; both names refer to one class.
 */
typealias GetEstimatedDeliveryHandler = EstimatedDeliveryHandler

/**
 * Checkout and pay-using (below) each build a new GotoPaymentPageHandler on every execute() and
 * run it.
 */
class GetCartDetailCheckoutHandler(private val activity: CartActivityV2, view: View) : SugarHttpHandler(activity) {
    override fun execute() = GotoPaymentPageHandler(activity).execute()
}

class GetCartDetailPayUsingHandler(private val activity: CartActivityV2, view: View) : SugarHttpHandler(activity) {
    override fun execute() = GotoPaymentPageHandler(activity).execute()
}

/**
 * CheckPincodeHttpHandler and PincodeWebserviceHandler (below) are both names for
 * PincodeHttpHandler.
 */
typealias CheckPincodeHttpHandler = PincodeHttpHandler

typealias PincodeWebserviceHandler = PincodeHttpHandler

/** Checks the pincode, then opens the payment status screen, which pays with the bundle built for the chosen method. */
class OpenJusStatusHttpHandler(private val activity: CartActivityV2, private val pincode: Long, private val bundle: Bundle?, address: AddressV2, cart: Cart?) :
    SugarHttpHandler(activity, R.id.progress_bar_cart) {
    /**
     * When verifyPincode returns null, nothing is observed and the status screen never opens. Only
     * a successful verification starts JusPayStatusActivity, with bundle's extras, or with none
     * when bundle is null.
     */
    override fun execute() {
        activity.getPincodeViewModel().verifyPincode(pincode)?.observe(activity, object :
            SugarBlockingUiNetworkObserver<com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse?, RefreshTokenMainRespone?>(activity, this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse?) {
                activity.startActivity(android.content.Intent(activity, com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity::class.java).putExtras(bundle ?: Bundle()))
            }
        })
    }
}

/**
 * InitDraftOrderHttpHandler and InitFreeDraftOrderHttpHandler (below) are further names for
 * existing handler classes.
 */
typealias InitDraftOrderHttpHandler = DraftOrderHandler

typealias InitFreeDraftOrderHttpHandler = FreeDraftOrderHttpHandler

/** Watches the cart list's adapter. */
class CartObserver : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver()
