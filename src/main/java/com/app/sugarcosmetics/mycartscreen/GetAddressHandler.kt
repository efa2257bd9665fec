/*
 * Starts the address fetch for one customer id and observes the view model's result with a
 * GetAddressObserver bound to the activity lifecycle.
 */
package com.app.sugarcosmetics.mycartscreen

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class GetAddressHandler(private val activity: ChooseAddresScreenActivity, private val customerId: String) : SugarHttpHandler() {

    override fun execute() {
        activity.getAddressViewModel().getAddresses(customerId)?.apply {
            observe(activity, GetAddressObserver(activity, this@GetAddressHandler))
        }
    }
}
