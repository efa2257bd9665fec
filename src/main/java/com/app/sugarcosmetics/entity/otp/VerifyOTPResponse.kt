package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The answer to an OTP check: the verified customer. */
class VerifyOTPResponse(val resbody: VerifyOTPResponsebody? = null, var type: Int? = null) : SugarResponse()
