package com.app.sugarcosmetics.entity.dortarix

import com.app.sugarcosmetics.entity.JsonParcelable

/** The payment gateway's token for a draft order. */
data class DortaRixBody(var clientAuthToken: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(DortaRixBody::class.java)
    }
}

/** The payment methods the gateway offers. */
data class JusPaymentMethodData(var payload: GetPaymentMethodPayload? = null)

data class GetPaymentMethodPayload(var paymentMethods: List<PaymentMethod>? = null)

data class PaymentMethod(var paymentMethod: String? = null, var paymentMethodType: String? = null, var description: String? = null)
