package com.app.sugarcosmetics.entity.otp

/** The verified customer; platform names the login provider that checked the phone. */
data class VerifyOTPResponsebody(var platform: String? = null)
