/*
 * Starts the draft-order request for the held DraftOrder through the cart activity's binding and
 * observes the result with a DraftOrderResponseObserver bound to the activity's lifecycle.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FreeDraftOrderHttpHandler(private val cartActivity: CartActivityV2,private val order: DraftOrder): SugarHttpHandler(cartActivity,
    R.id.progress_bar_cart){
    override fun execute() {
        cartActivity.let {
            cartActivity.getOrderRepository().placeDraftOrder(order)?.observe(it,
                DraftOrderResponseObserver(
                    it,this))
        }
    }
}
