package com.app.sugarcosmetics.contract

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.sugar_customs.SugarResponse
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

    @POST("sections")
    fun getHomeData(): Call<HomeMainResponseBodyV2>

    @POST("live-sections")
    fun getLiveSections(): Call<HomeMainResponseBodyV2>

    @POST("loot-banner")
    fun lootBannerStatus(): Call<LootBannerResponse>

    @POST("recently-viewed/{productId}")
    fun recentlyViewedProducts(@Path("productId") productId: String): Call<RecentlyViewedProductResponse>

    @POST("notify-me")
    fun notifyProduct(@Body request: NotifyProduct): Call<NotifyProductResponse>
}
