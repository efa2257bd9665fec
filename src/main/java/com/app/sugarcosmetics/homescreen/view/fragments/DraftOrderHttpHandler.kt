/*
 * Cash-on-delivery draft order request as a SugarHttpHandler: execute sends the order through the
 * cart fragment's view model and hands itself, cart, text and address to
 * DraftOrderResponseObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DraftOrderHttpHandler(private val fragment: CartFragment, private val order: DraftOrder, private val cart: Cart, private val text: String?, private val address: AddressV2?, context: Context) :
    SugarHttpHandler(context) {
    override fun execute() {
        // The fragment is the lifecycle owner; a null call result means nothing is observed.
        fragment.buyOnCODViewModel.createDraftOrder(order)?.observe(fragment, DraftOrderResponseObserver(this, fragment, cart, text, address,fragment.activity))
    }
}
