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
) {
    /** The add-address screen names the same values (in the same places) after the payment request's fields. */
    constructor(
        customer_email: String?, payment_gateway: String?, payment_gateway_alias: String?, order_amount: String?,
        promo_code: String?, customer_mobile: String?, shipping_address: AddressV2?, billing_address: AddressV2?,
        sugar_user_name: String?, advertisingId: String?, sugar_last_name: String?, utmSource: String?,
        user_pseudo_id: String?, isScanPay: Boolean?,
    ) : this(
        email = customer_email, paymentType = payment_gateway, paymentGateway = payment_gateway_alias, total = order_amount,
        offerId = promo_code, phone = customer_mobile, addressObject = shipping_address, billingAddressObject = billing_address,
        utmSource = advertisingId, ebApplicationId = user_pseudo_id, firstName = sugar_user_name, lastName = sugar_last_name,
        sourceName = utmSource, gst = isScanPay,
    )
}
