package com.app.sugarcosmetics.entity.notifyme

/** Asks to be told by email when an out-of-stock product is back. */
data class NotifyProduct @JvmOverloads constructor(
    var product_title: String? = null,
    var product_handle: String? = null,
    var product_id: Long? = null,
    var email: String? = null,
    var variant_id: Long? = null,
    var title: String? = null,
    var handle: String? = null,
    var id: Long? = null,
    var phone: String? = null,
)
