/*
 * Declares the shop server's endpoints as a Retrofit interface. Every method is a POST whose path
 * is resolved against the base URL, and each returns a Call that sends nothing until it is
 * executed or enqueued; a Call can be run only once. Bodies are serialized by the converter the
 * Retrofit instance was built with, and answers are parsed into the declared response type.
 * "details" and "verify" each appear on more than one method, so the calling repository's base
 * path alone decides which endpoint is reached.
 */
package com.app.sugarcosmetics.contract

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.product.ProductDetailResponse
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.streaming.HomeFeedResponse
import com.app.sugarcosmetics.entity.otp.CustomerLoginRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.DefaultAddressResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.homeV2.CartBestsellerResponse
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

    /**
     * CartQuantity is also the body of getCartDetail, getBestsellers, getLastPayment,
     * getDefaultAddress and getCoupons.
     */
    @POST("count")
    fun getCartCount(@Body quantity: CartQuantity): Call<CartCountReponse>

    @POST("mapping")
    fun referralMappingForCustomer(@Body request: ReferralMappingForCustomerRequest): Call<ReferralMappingResponse>

    @POST("estimated-delivery")
    fun getDateOfDelivery(@Body request: EstimatedDeliveryRequest): Call<SugarResponse>

    /**
     * Retrofit URL-encodes customerId and puts it in place of {customerId}, so the path differs
     * per customer.
     */
    @POST("home-feed/{customerId}")
    fun fetchHomeFeed(@Path("customerId") customerId: String): Call<HomeFeedResponse>

    /**
     * createAddress and guestCheckoutAddress take the same AddressV2 body and give the same answer
     * type; only the path differs.
     */
    @POST("create")
    fun createAddress(@Body address: AddressV2): Call<CreateAddressReponse>

    @POST("guest-checkout")
    fun guestCheckoutAddress(@Body address: AddressV2): Call<CreateAddressReponse>

    @POST("list")
    fun getAddresses(@Body customer: Map<String, String?>): Call<GetAddresses>

    @POST("delete")
    fun deleteAddress(@Body address: DeleteAddress): Call<CreateAddressReponse>

    /**
     * PincodeDetailRepository.request fills this map with the single key "pincode". The same path
     * and map type serve getGuestDetails and productDetails.
     */
    @POST("details")
    fun getPincodeDetails(@Body pincode: Map<String, String?>): Call<PincodeResponse>

    /**
     * The pincode here is a Long, whereas getPincodeDetails sends it as a String value.
     */
    @POST("verify")
    fun verifyPincode(@Body pincode: Map<String, Long?>): Call<PincodeVerifyResponse>

    @POST("address")
    fun saveGuestAddress(@Body address: GuestAddress): Call<GuestDetailsResponse>

    @POST("details")
    fun getGuestDetails(@Body session: Map<String, String?>): Call<GuestDetailsResponse>
    @POST("sections")
    fun getHomeData(): Call<HomeMainResponseBodyV2>

    @POST("live-sections")
    fun getLiveSections(): Call<HomeMainResponseBodyV2>

    @POST("loot-banner")
    fun lootBannerStatus(): Call<LootBannerResponse>

    @POST("recently-viewed/{customerId}")
    fun recentlyViewedProducts(@Path("customerId") customerId: String): Call<RecentlyViewedProductResponse>

    @POST("notify-me")
    fun notifyProduct(@Body request: NotifyProduct): Call<NotifyProductResponse>
    @POST("send")
    fun sendOtp(@Body sendOtp: SendOtp): Call<SendOtpResponseBody>

    /**
     * VerifyOTPResponse is also the answer of loginAsCustomer and registerCustomer; its type field
     * is read against Constants.UserLogin.
     */
    @POST("verify")
    fun verifyOtp(@Body request: VerifyOtpRequest): Call<VerifyOTPResponse>

    @POST("customer")
    fun loginAsCustomer(@Body request: CustomerLoginRequest): Call<VerifyOTPResponse>

    /**
     * Same body and answer type as loginAsCustomer; only the path differs.
     */
    @POST("register")
    fun registerCustomer(@Body request: CustomerLoginRequest): Call<VerifyOTPResponse>

    // The cart screen's calls ("cart", "wishlist", "pincode", "address", "notify", "order").
    @POST("detail")
    fun getCartDetail(@Body quantity: CartQuantity): Call<CartDetailResponse>

    /** Sets a cart line's quantity; the line is any of the four product kinds. */
    @POST("update")
    fun updateCart(@Body line: Any): Call<CartDetailResponse>

    /**
     * Answers with ProductAddToCartResponse rather than CartDetailResponse, so a caller that needs
     * the whole cart has to fetch it afterwards.
     */
    @POST("add")
    fun addToCart(@Body line: Any): Call<ProductAddToCartResponse>

    /**
     * removeFromCart, removeOutOfStock, the coupon and gwp calls, updateCart and moveToWishlist
     * all answer with CartDetailResponse. That shared type is what lets CartRequestHandler serve
     * all of them with one observer.
     */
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


    @POST("default")
    fun getDefaultAddress(@Body quantity: CartQuantity): Call<DefaultAddressResponse>


    /**
     * The three draft-order calls share the DraftOrder body but answer with different types:
     * DortaRixDraftOrderData, JustpayDraftOrderResponse and PlacedOrderDetailsResponse.
     */
    @POST("draft")
    fun requestDraftOrder(@Body order: DraftOrder): Call<DortaRixDraftOrderData>

    @POST("draft-order")
    fun postDraftOrder(@Body order: DraftOrder): Call<JustpayDraftOrderResponse>

    @POST("free")
    fun placeDraftOrder(@Body order: DraftOrder): Call<PlacedOrderDetailsResponse>

    @POST("details")
    fun productDetails(@Body product: Map<String, String?>): Call<ProductDetailResponse>

    @POST("similar")
    fun similarProducts(@Body product: Map<String, String?>): Call<SimilarProductResponse>

    /**
     * Unlike addToCart's Any, the body here is typed SingleProduct.
     */
    @POST("add-single")
    fun addSingleProduct(@Body product: SingleProduct): Call<ProductAddToCartResponse>

    @POST("landing")
    fun fetchLandingData(@Body page: Map<String, String>): Call<HomeMainResponseBodyV2>

    @POST("redirect")
    fun getRedirectUrl(@Body url: Url): Call<RedirectDTO>

    // The payment's calls ("order"): a draft order's status as the server keeps it, and the thank-you pages.
    @POST("status")
    fun orderStatus(@Body request: Map<String, String>): Call<com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData>

    /**
     * orderId is URL-encoded and put in place of {orderId}, as customerId is above.
     */
    @POST("thankyou/{orderId}")
    fun thankyouPage(@Path("orderId") orderId: String): Call<com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse>

    /**
     * Takes a HashMap whose values are non-null Strings, unlike the map bodies with String?
     * values.
     */
    @POST("thankyou")
    fun lootThankyou(@Body request: HashMap<String, String>): Call<com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse>

    /**
     * Another CartQuantity call; the coupon list comes back as a CouponListResponse.
     */
    @POST("coupons")
    fun getCoupons(@Body quantity: CartQuantity): Call<com.app.sugarcosmetics.entity.promotion.CouponListResponse>
}
