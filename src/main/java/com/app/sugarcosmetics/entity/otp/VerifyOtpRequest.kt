package com.app.sugarcosmetics.entity.otp

/** The OTP typed or read for a phone number, under the transaction its sending opened. */
class VerifyOtpRequest(
    val otp: String,
    val phone: String?,
    val transactionId: String?,
    val platform: String?,
    val user_status: String?,
)

/** After a verified OTP: logs in as one of the phone's customers (customer_id) or registers a new one (names, email). */
data class CustomerLoginRequest(
    val phone: String?,
    val transactionId: String?,
    val otp: String?,
    val customer_id: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
)
