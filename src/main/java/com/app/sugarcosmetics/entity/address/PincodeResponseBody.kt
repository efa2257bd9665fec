package com.app.sugarcosmetics.entity.address

/** Where a pincode lies. */
data class PincodeResponseBody(val city: String? = null, val province: String? = null, val country: String? = null)
