package com.app.sugarcosmetics.entity.guest_checkout

/** A guest's delivery address, sent with the guest session. */
data class GuestAddress(
    val sessionId: String?,
    val address1: String?,
    val address2: String?,
    val first_name: String?,
    val phone: String?,
    val last_name: String?,
    val alternate_phone: String?,
    val email: String?,
    val zip: String?,
    val city: String?,
    val province: String?,
    val country: String?,
    val country_name: String?,
)
