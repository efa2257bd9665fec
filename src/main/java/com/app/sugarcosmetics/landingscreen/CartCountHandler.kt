/*
 * Asks the product view model for the cart count and passes the result to CartCountObserver.
 */
package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartCountHandler (val activity: LandingPageActivity, private val quantity: CartQuantity) :SugarHttpHandler(activity) {
    /**
     * Left empty, so no pre-request step runs.
     */
    override fun onPreExecute() {
    }

    override fun execute() {
        activity.productViewModel.getCartCount(quantity)?.observe(activity, CartCountObserver(activity, this))
    }
}
