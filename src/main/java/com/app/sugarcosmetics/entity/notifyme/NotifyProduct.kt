package com.app.sugarcosmetics.entity.notifyme

/** Asks to be told by email when an out-of-stock product is back. */
class NotifyProduct(
    val product_title: String? = null,
    val product_handle: String? = null,
    val product_id: Long? = null,
    val email: String? = null,
    val variant_id: Long? = null,
)
