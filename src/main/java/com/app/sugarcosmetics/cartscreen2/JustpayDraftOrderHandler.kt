/*
 * Posts a prepared draft order through the order repository and passes the cart, payment method
 * and address to JustpayDraftOrderObserver.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class JustpayDraftOrderHandler : SugarHttpHandler() {
    /**
     * All five properties are lateinit and must be set before execute; reading any unset one
     * throws.
     */
    lateinit var activity: CartActivityV2
    lateinit var draftOrder: DraftOrder
    lateinit var cart: Cart
    lateinit var paymentMethod: String
    lateinit var address: AddressV2
    override fun execute() {
        val request: LiveData<JustpayDraftOrderResponse>? =
            activity.getOrderRepository().postDraftOrder(draftOrder)
        request?.observe(activity, JustpayDraftOrderObserver(activity, this, cart, paymentMethod, address))
    }
}
