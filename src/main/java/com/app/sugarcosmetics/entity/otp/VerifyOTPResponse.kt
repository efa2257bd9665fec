package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The answer to an OTP check: where the login came from and the customer's addresses. */
class VerifyOTPResponse(var resbody: VerifyOTPResponsebody? = null) : SugarResponse()

data class VerifyOTPResponsebody(
    var source: String? = null,
    var addresses: ArrayList<AddressV2>? = null,
    var platform: String? = null,
)
