/*
 * ServiceCall turns a server area, a response class and a service method into a BaseRepository,
 * and CartRepository builds a new one for each cart screen call. Every request makes a Retrofit
 * service under the base URL plus the area, and its LiveData gets the answer on success and
 * failure alike. The edits from updateCart to removeGift go through cart(), which always answers
 * CartDetailResponse under the cart area; the other methods pick their own area and response type.
 */
package repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.product.list.PincodeDeliveryRepository
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.address.DefaultAddressResponse
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentResponse
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import retrofit2.Call

/** One service call under a server area. */
class ServiceCall<A, R>(
    private val area: String,
    private val cls: Class<R>,
    private val call: (SugarCosmeticService, A) -> Call<R>,
) : BaseRepository<A, R>() {
    /**
     * enqueue hands in the service it built, and the stored method gets it together with arg, for
     * example getCartDetail with a CartQuantity.
     */
    override fun request(arg: A): LiveData<R> = enqueue(cls) { call(it, arg) }

    /**
     * The area becomes the URL path: "cart" gives baseUrl/cart/.
     */
    override fun resourcePath() = area
}

/** The cart screen's calls: the cart kept by the server, its coupons, gifts, wishlist moves and delivery. */
class CartRepository(val context: Context) {
    /**
     * arg is typed Any so that one helper fits every edit; the lambdas below cast it back to the
     * service's type, and a wrong type throws ClassCastException when the call is built.
     */
    private fun cart(call: (SugarCosmeticService, Any) -> Call<CartDetailResponse>, arg: Any) =
        ServiceCall("cart", CartDetailResponse::class.java, call).request(arg)

    /**
     * Declared nullable, but this path always returns a LiveData.
     */
    fun fetchCartDetails(quantity: CartQuantity): LiveData<CartDetailResponse>? =
        ServiceCall("cart", CartDetailResponse::class.java, SugarCosmeticService::getCartDetail).request(quantity)

    /**
     * Delivery estimates go through PincodeDeliveryRepository rather than ServiceCall.
     */
    fun fetchEstimatedDelivery(request: EstimatedDeliveryRequest): LiveData<SugarResponse>? =
        PincodeDeliveryRepository().request(request)

    fun updateCart(line: Any) = cart(SugarCosmeticService::updateCart, line)

    fun removeFromCart(line: Any) = cart(SugarCosmeticService::removeFromCart, line)

    fun removeOutOfStock(products: RemoveOOS) = cart({ s, a -> s.removeOutOfStock(a as RemoveOOS) }, products)

    fun applyCoupon(discount: Discount) = cart({ s, a -> s.applyCoupon(a as Discount) }, discount)

    fun removeCoupon(discount: Discount) = cart({ s, a -> s.removeCoupon(a as Discount) }, discount)

    fun addGift(gift: GiftWithProducts) = cart({ s, a -> s.addGift(a as GiftWithProducts) }, gift)

    fun removeGift(gift: RemoveGWPProduct) = cart({ s, a -> s.removeGift(a as RemoveGWPProduct) }, gift)

    /**
     * Sent under the wishlist area, yet answered with the cart's details.
     */
    fun moveToWishlist(line: Any): LiveData<CartDetailResponse> =
        ServiceCall("wishlist", CartDetailResponse::class.java, SugarCosmeticService::moveToWishlist).request(line)

    fun addToCart(line: Any): LiveData<ProductAddToCartResponse> =
        ServiceCall("cart", ProductAddToCartResponse::class.java, SugarCosmeticService::addToCart).request(line)

    /**
     * The calls that take no input send a fresh default CartQuantity.
     */
    fun fetchBestsellers(): LiveData<CartBestsellerResponse> =
        ServiceCall("cart", CartBestsellerResponse::class.java, SugarCosmeticService::getBestsellers).request(CartQuantity())

    fun fetchLastPayment(): LiveData<LastPaymentResponse> =
        ServiceCall("cart", LastPaymentResponse::class.java, SugarCosmeticService::getLastPayment).request(CartQuantity())

    /**
     * Sent under the address area, not the cart's.
     */
    fun fetchDefaultAddress(): LiveData<DefaultAddressResponse> =
        ServiceCall("address", DefaultAddressResponse::class.java, SugarCosmeticService::getDefaultAddress).request(CartQuantity())

    fun notifyProduct(product: NotifyProduct): LiveData<NotifyProductResponse> =
        ServiceCall("product", NotifyProductResponse::class.java, SugarCosmeticService::notifyProduct).request(product)

    fun fetchCoupons(): LiveData<com.app.sugarcosmetics.entity.promotion.CouponListResponse> =
        ServiceCall("cart", com.app.sugarcosmetics.entity.promotion.CouponListResponse::class.java, SugarCosmeticService::getCoupons).request(CartQuantity())
}
