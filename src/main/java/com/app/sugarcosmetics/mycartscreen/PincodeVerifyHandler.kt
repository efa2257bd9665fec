/*
 * Starts the pincode check for the selected address and observes the view model's result with a
 * PincodeVerifyObserver bound to the activity lifecycle.
 */
package com.app.sugarcosmetics.mycartscreen

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class PincodeVerifyHandler(private val activity: ChooseAddresScreenActivity, private val pincode: Long) : SugarHttpHandler() {
    override fun execute() {
        activity.getPincodeViewModel().verifyPincode(pincode)?.apply {
            observe(activity, PincodeVerifyObserver(activity, this@PincodeVerifyHandler))
        }
    }
}
