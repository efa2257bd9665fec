package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import dialog.MessageDialog

class NotifyProductObserver(private val activity: LandingPageActivity,
                            handler: NotifyProductHandler,
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    activity = activity, sugarHttpHandler = handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // The server message is shown as is. A null response displays "null".
        MessageDialog(activity).show(response?.getMessage().toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        // On success this only shows a message; unlike the detail observer, nothing is tracked.
        MessageDialog(activity).show(response?.getMessage().toString())
    }
}
