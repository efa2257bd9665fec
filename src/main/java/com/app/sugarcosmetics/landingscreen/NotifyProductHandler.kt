/*
 * Sends a notify-me request through the activity's productViewModel and observes it with a
 * NotifyProductObserver built without a product, so a success triggers no tracking.
 */
package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHandler(
    private val activity: LandingPageActivity,
    private val notifyRequest: NotifyProduct
) : SugarHttpHandler(activity) {
    override fun execute() {
        activity.productViewModel.notifyProduct(notifyRequest)
            ?.observe(activity, NotifyProductObserver(
                activity,
                this))
    }
}
