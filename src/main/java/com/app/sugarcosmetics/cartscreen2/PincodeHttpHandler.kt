/*
 * Starts pincode verification for the given pincode through the activity's pincode view model and
 * observes the result with a PincodeResponseObserver. The address and cart are passed along so
 * that a successful check can continue to checkout.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeHttpHandler(private val cartActivity: CartActivityV2, private val pincode: Long?, private val address: AddressV2?,private val cart: Cart?): SugarHttpHandler(cartActivity,
    R.id.progress_bar_cart){
    override fun execute() {
        cartActivity.let {
            cartActivity.getPincodeViewModel().verifyPincode(pincode)?.observe(it,
                PincodeResponseObserver(it,this, address, cart))
        }
    }
}
