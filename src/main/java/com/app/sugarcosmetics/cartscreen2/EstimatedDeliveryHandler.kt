/*
 * Asks the cart repository for the estimated delivery of a pin code and hands the result to
 * EstimatedDeliveryObserver, with the cart progress bar id given to the base handler.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class EstimatedDeliveryHandler(
    private val activity: CartActivityV2,
    private val pinCode: String,
) :SugarHttpHandler(activity, R.id.progress_bar_cart){
    override fun execute() {
        val estimatedDeliveryRequest = EstimatedDeliveryRequest(pinCode = pinCode)
        val request: LiveData<SugarResponse>? = activity.getCartRepository().fetchEstimatedDelivery(request = estimatedDeliveryRequest)
        // A null LiveData from the repository means nothing is observed and the screen is left as
        // it is.
        request?.observe(activity, EstimatedDeliveryObserver(activity, this))
    }
}
