/*
 * Pincode check before payment: execute asks the fragment's pincode view model to verify the
 * pincode and routes the result, with the chosen address and optional cart, to
 * PincodeResponseObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeHttpHandler(private val fragment: CartFragment, private val pincode: Long? ,private val address: AddressV2,
                         private val cart: Cart?,context: Context) :
    SugarHttpHandler(context) {
    override fun execute() {
        fragment.getPincodeViewModel().verifyPincode(pincode)?.observe(fragment, PincodeResponseObserver(this, address, cart, fragment, fragment.activity))
    }
}
