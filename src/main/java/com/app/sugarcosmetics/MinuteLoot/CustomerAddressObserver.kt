/*
 * Turns the address response into the next step of a loot checkout: the address chooser when at
 * least one address exists, otherwise the login screen.
 */
package com.app.sugarcosmetics.MinuteLoot

import app.deeplink.ProgressHelper
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CustomerAddressObserver(
    private val activity: MinuteLootActivity,
    httpHandler: CustomerAddressHandler): SugarBlockingUiNetworkObserver<GetAddresses?, RefreshTokenMainRespone?>(activity, httpHandler, "getCustomerAddress") {
    override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        ProgressHelper.dismissProgress(appCompatActivity)
        // A null resbody and an empty list both count as no address, so zero entries opens login.
        if (!response?.resbody.isNullOrEmpty()) activity.showAddressChooser()
        else activity.launchLogin()
    }
    override fun responseIsOkWithFailFromSugarServer(response: GetAddresses?) {
        // On a failed call that still carries one or more addresses, nothing further happens here.
        if (null == response?.resbody) activity.launchLogin()
        else if (response!!.resbody!!.size <= 0) activity.launchLogin()
    }
}
