package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.address.AddressV2

/** An order the server drafts from the caller's cart (or, with source "loot", a raid pass at total) before payment. */
data class DraftOrder(
    var email: String? = null,
    var paymentType: String? = null,
    var paymentGateway: String? = null,
    var total: String? = null,
    var offerId: String? = null,
    var phone: String? = null,
    var addressObject: AddressV2? = null,
    var billingAddressObject: AddressV2? = null,
    var isCOD: Boolean? = null,
    var utmSource: String? = null,
    var note: String? = null,
    var discountCode: String? = null,
    var ebApplicationId: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var customerId: String? = null,
    var sourceName: String? = null,
    var source: String? = null,
    var isDraft: Boolean? = null,
    var draftReferrer: String? = null,
    var gst: Boolean? = null,
    var cartId: String? = null,
)
