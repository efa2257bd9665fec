/*
 * Sends a draft-order request through the activity's view model and routes the LiveData result to
 * DraftOrderObserver. When the activity cannot build an order, it shows a generic error dialog
 * instead.
 */
package com.app.sugarcosmetics.cartscreen2

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import dialog.MessageDialog

/**
 * Builds a draft order from cart, address and isCOD and posts it. The same bundle reaches the
 * observer for the next screen.
 */
class DraftOrderHandler(
    private val activity: CartActivityV2,
    private val cart: Cart,
    private val address: AddressV2,
    private val isCOD: Boolean,
    private val bundle: Bundle?,
) : SugarHttpHandler(activity) {
    override fun execute() {
        // A null draft order built from cart, address and isCOD means no request is sent; the user
        // sees only the dialog.
        if (activity.createDraftOrder(cart, address, isCOD) != null) {
            println("Draft Order Object" + activity.createDraftOrder(cart, address, isCOD))
            val request: LiveData<DortaRixDraftOrderData> =
                activity.dortaRixViewModelLazy.value.requestDraftOrder(
                    activity.createDraftOrder(cart, address, isCOD)!!
                )
            // The bundle given to this handler is passed unchanged to the observer, which fills it
            // for the payment screen.
            request.observe(activity, DraftOrderObserver(activity, this, bundle))
        } else {
            MessageDialog(activity).show("Oops! Something went wrong")
        }
    }
}
