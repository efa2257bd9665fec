/*
 * Response shapes for placing an order. The draft response carries the gateway's receipt, order
 * and customer ids, the invoice and a client auth token. The placed-order response holds an
 * untyped body and parcels through JsonParcelable's creator.
 */
package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.entity.JsonParcelable
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** A draft order the payment gateway will be paid against. */
class JustpayDraftOrderResponse(var resbody: JustpayDraftOrderResbody? = null) : SugarResponse()

data class JustpayDraftOrderResbody(
    var receipt: String? = null,
    var dortarix_order_id: String? = null,
    var dortarix_customer_id: String? = null,
    var payment_gateway: Int? = null,
    var invoice: Invoice? = null,
    var dortarix: ClientAuth? = null,
)

data class ClientAuth(var client_auth_token: String? = null)

/** An order placed without payment. */
class PlacedOrderDetailsResponse(var resbody: Any? = null) : SugarResponse(), JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(PlacedOrderDetailsResponse::class.java)
    }
}
