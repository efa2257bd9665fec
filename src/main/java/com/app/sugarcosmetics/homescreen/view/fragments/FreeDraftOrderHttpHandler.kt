/*
 * Free draft order request: execute sends the order through the cart fragment's view model and
 * observes the result, tied to the fragment's lifecycle, with FreeDraftOrderResponseObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class FreeDraftOrderHttpHandler(private val fragment: CartFragment,  private val order: DraftOrder,  context: Context) :
    SugarHttpHandler(context) {
    override fun execute() {
        fragment.buyOnCODViewModel.createFreeDraftOrder(order)?.observe(fragment, FreeDraftOrderResponseObserver(this,fragment,fragment.requireActivity()))
    }
}
