/*
 * The customer's last payment method, with the details that method needs so that it can be offered
 * again.
 */
package com.app.sugarcosmetics.entity.razorpay

/** The payment method the customer used last. */
data class LastPaymentDetails(var method: String? = null, var childrensForMethods: ChildrensForMethods? = null)

/**
 * Keys for each kind of method: a bank, a wallet, a UPI app's package and id, and a saved card's
 * token, network and last four digits. The icon is a Base64 string.
 */
data class ChildrensForMethods(
    var bankKey: String? = null,
    var walletKey: String? = null,
    var packageName: String? = null,
    var vpaID: String? = null,
    var token: String? = null,
    var iconBase64: String? = null,
    var network: String? = null,
    var last4: String? = null,
    var appName: String? = null,
)

/** The customer's last payment method. */
class LastPaymentResponse(var resbody: LastPaymentDetails? = null) : com.app.sugarcosmetics.sugar_customs.SugarResponse()
