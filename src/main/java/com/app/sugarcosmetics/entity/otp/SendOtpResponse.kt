package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The server's answer to a sent OTP: the transaction to verify it under. */
class SendOtpResponseBody(var resbody: SendOtpResponse? = null) : SugarResponse()

class SendOtpResponse(var transactionId: String? = null, var platform: String? = null, var user_status: String? = null)
