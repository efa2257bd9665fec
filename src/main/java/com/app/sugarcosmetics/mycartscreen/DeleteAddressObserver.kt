/*
 * Handles the delete reply. A failure reported by the server shows the server's message in a
 * snackbar. A success fetches the customer's addresses again, so updateAddressList redraws the
 * list without the removed row.
 */
package com.app.sugarcosmetics.mycartscreen

import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_choose_address.*

internal class DeleteAddressObserver(private val activity: ChooseAddresScreenActivity, handler: DeleteAddressHandler) : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithFailFromSugarServer(response: CreateAddressReponse?) {
        super.responseIsOkWithFailFromSugarServer()
        val snackbar = Snackbar.make(activity.scrollView, response?.message.toString(), Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CreateAddressReponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // The removed row disappears only when this fetch returns.
        activity.getCustomerAddress(SugarPreferencesUser.getTypeBaseCustomerId(activity))
    }

}
