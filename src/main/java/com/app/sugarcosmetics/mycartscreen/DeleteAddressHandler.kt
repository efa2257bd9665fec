/*
 * Starts an address delete: execute asks the activity's address view model for the delete result
 * and, when one is returned, observes it with a DeleteAddressObserver bound to the activity
 * lifecycle.
 */
package com.app.sugarcosmetics.mycartscreen

import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class DeleteAddressHandler(private val activity: ChooseAddresScreenActivity, val address: DeleteAddress) : SugarHttpHandler() {

    override fun execute() {
        activity.getAddressViewModel().deleteAddress(address)?.apply {
            observe(activity, DeleteAddressObserver(activity, this@DeleteAddressHandler))
        }
    }
}
