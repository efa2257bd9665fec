package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHttpHandler(private val activity: LandingPageActivity, private val notifyProduct: NotifyProduct, private val product: Product) : SugarHttpHandler(activity) {
    /**
     * Each call attaches a new observer. If notifyProduct returns null, nothing is observed and no
     * callback runs.
     */
    override fun execute() {
        activity.productViewModel.notifyProduct(notifyProduct)?.observe(activity,
            NotifyProductObserver(activity, this@NotifyProductHttpHandler,product))
    }
}
