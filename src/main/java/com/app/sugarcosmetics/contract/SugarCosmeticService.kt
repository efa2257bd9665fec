package com.app.sugarcosmetics.contract

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.address.DefaultAddressResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentResponse
import com.app.sugarcosmetics.entity.removeOOS.RemoveOOS
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The shop server's calls; each path is relative to the calling repository's resourcePath().
 */
interface SugarCosmeticService {

    @POST("count")
    fun getCartCount(@Body quantity: CartQuantity): Call<CartCountReponse>

    @POST("mapping")
    fun referralMappingForCustomer(@Body request: ReferralMappingForCustomerRequest): Call<ReferralMappingResponse>

    @POST("estimated-delivery")
    fun getDateOfDelivery(@Body request: EstimatedDeliveryRequest): Call<SugarResponse>

    @POST("home-feed/{customerId}")
    fun fetchHomeFeed(@Path("customerId") customerId: String): Call<SugarResponse>

    // The cart screen's calls ("cart", "wishlist", "pincode", "address", "notify", "order").
    @POST("detail")
    fun getCartDetail(@Body quantity: CartQuantity): Call<CartDetailResponse>

    /** Sets a cart line's quantity; the line is any of the four product kinds. */
    @POST("update")
    fun updateCart(@Body line: Any): Call<CartDetailResponse>

    @POST("add")
    fun addToCart(@Body line: Any): Call<ProductAddToCartResponse>

    @POST("remove")
    fun removeFromCart(@Body line: Any): Call<CartDetailResponse>

    @POST("remove-oos")
    fun removeOutOfStock(@Body products: RemoveOOS): Call<CartDetailResponse>

    @POST("coupon")
    fun applyCoupon(@Body discount: Discount): Call<CartDetailResponse>

    @POST("coupon/remove")
    fun removeCoupon(@Body discount: Discount): Call<CartDetailResponse>

    @POST("gwp")
    fun addGift(@Body gift: GiftWithProducts): Call<CartDetailResponse>

    @POST("gwp/remove")
    fun removeGift(@Body gift: RemoveGWPProduct): Call<CartDetailResponse>

    @POST("bestsellers")
    fun getBestsellers(@Body quantity: CartQuantity): Call<CartBestsellerResponse>

    @POST("last-payment")
    fun getLastPayment(@Body quantity: CartQuantity): Call<LastPaymentResponse>

    /** Moves a cart line to the wishlist; the line is any of the four wishlist kinds. */
    @POST("move")
    fun moveToWishlist(@Body line: Any): Call<CartDetailResponse>

    @POST("verify")
    fun verifyPincode(@Body request: EstimatedDeliveryRequest): Call<PincodeVerifyResponse>

    @POST("default")
    fun getDefaultAddress(@Body quantity: CartQuantity): Call<DefaultAddressResponse>

    @POST("product")
    fun notifyProduct(@Body product: NotifyProduct): Call<SugarResponse>

    @POST("draft")
    fun requestDraftOrder(@Body order: DraftOrder): Call<DortaRixDraftOrderData>

    @POST("draft-order")
    fun postDraftOrder(@Body order: DraftOrder): Call<JustpayDraftOrderResponse>

    @POST("free")
    fun placeDraftOrder(@Body order: DraftOrder): Call<PlacedOrderDetailsResponse>
}
