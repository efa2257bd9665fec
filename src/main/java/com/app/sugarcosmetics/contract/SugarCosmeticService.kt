package com.app.sugarcosmetics.contract

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.otp.CustomerLoginRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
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

    @POST("send")
    fun sendOtp(@Body sendOtp: SendOtp): Call<SendOtpResponseBody>

    @POST("verify")
    fun verifyOtp(@Body request: VerifyOtpRequest): Call<VerifyOTPResponse>

    @POST("customer")
    fun loginAsCustomer(@Body request: CustomerLoginRequest): Call<VerifyOTPResponse>

    @POST("register")
    fun registerCustomer(@Body request: CustomerLoginRequest): Call<VerifyOTPResponse>
}
