/*
 * Requests the customer's addresses and feeds them to CustomerAddressObserver; if getAddresses
 * returns null, nothing is observed.
 */
package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CustomerAddressHandler(
    val activity: MinuteLootActivity,
    val customerId: String
): SugarHttpHandler(activity, 2131362643) {
    override fun execute() {
        activity.addressViewModel.getAddresses(customerId)?.observe(activity, CustomerAddressObserver(activity, this))
    }
}
