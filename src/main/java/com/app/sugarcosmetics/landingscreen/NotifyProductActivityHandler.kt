package com.app.sugarcosmetics.landingscreen

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductActivityHandler(
    private val activity: AppCompatActivity,
    private val landingPageActivity: LandingPageActivity,
    private val notifyRequest: NotifyProduct
) : SugarHttpHandler(activity) {
    override fun execute() {
        // The landing page's cartViewModel sends the request, but the observer is bound to
        // activity's lifecycle. If notifyProduct returns null, nothing is observed.
        landingPageActivity.cartViewModel.notifyProduct(notifyRequest)
            ?.observe(activity, NotifyProductActivityObserver(
                activity,
                this))
    }
}
