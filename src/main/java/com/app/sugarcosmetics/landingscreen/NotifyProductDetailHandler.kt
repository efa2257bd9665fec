/*
 * Sends a notify-me request through the activity's productViewModel and observes it with a
 * NotifyProductDetailObserver that carries productDetail for tracking; if notifyProduct returns
 * null, no observer is attached.
 */
package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductDetailHandler(
    private val activity: LandingPageActivity,
    private val notifyRequest: NotifyProduct,
    private val productDetail: Product?
) : SugarHttpHandler(activity) {
    override fun execute() {
        activity.productViewModel.notifyProduct(notifyRequest)
            ?.observe(activity, NotifyProductDetailObserver(
                activity,
                this,
                productDetail
            ))
    }
}
