package com.app.sugarcosmetics.entity.notifyme

/** Asks to be told by email when an out-of-stock product is back. */
data class NotifyProduct(
    var title: String? = null,
    var handle: String? = null,
    var id: Long? = null,
    var email: String? = null,
    var phone: String? = null,
)
