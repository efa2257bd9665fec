/*
 * Feeds fetched addresses into the address screen. Both a failure reported by the server and a
 * success pass the response body to updateAddressList. A null body therefore clears the shown list
 * and the selection once the adapter exists.
 */
package com.app.sugarcosmetics.mycartscreen

import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_choose_address.*

internal class GetAddressObserver(private val activity: ChooseAddresScreenActivity, handler: GetAddressHandler) : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithFailFromSugarServer(addresses: GetAddresses?) {
        super.responseIsOkWithFailFromSugarServer(addresses)
        activity.updateAddressList(addresses?.resbody)
    }

    override fun responseIsOkWithSuccessFromSugarServer(addresses: GetAddresses?) {
        super.responseIsOkWithSuccessFromSugarServer(addresses)
        activity.updateAddressList(addresses?.resbody)
        // Only a success shows the server's message in a snackbar.
        val snackbar = Snackbar.make(activity.scrollView, addresses?.message.toString(), Snackbar.LENGTH_LONG)
        snackbar.show()
    }
}
