/*
 * Fetches full cart details with an empty CartQuantity and lets CartDetailObserver decide whether
 * checkout can proceed. The cart progress bar is handed to the base handler.
 */
package com.app.sugarcosmetics.cartscreen2

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GotoPaymentPageHandler(private val activity: CartActivityV2) :
    SugarHttpHandler(activity, R.id.progress_bar_cart) {
    override fun execute() {
        val cartQuantity: CartQuantity = CartQuantity()
        // If the repository returns null, nothing is observed and no checkout checks run.
        val request: LiveData<CartDetailResponse>? = activity.getCartRepository().fetchCartDetails(cartQuantity)
        request?.observe(activity, CartDetailObserver(activity, this))
    }
}
