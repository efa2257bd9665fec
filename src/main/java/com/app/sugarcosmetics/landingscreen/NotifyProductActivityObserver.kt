/*
 * Reports the outcome of a notify-me request in a blocking-UI observer. After the base class's
 * handling, both a server failure and a success show the response message in a MessageDialog. A
 * null response or null message shows the text "null", because toString on a null value returns
 * that string.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import dialog.MessageDialog

class NotifyProductActivityObserver(private val activity: AppCompatActivity,
                            handler: NotifyProductActivityHandler,
) : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
    activity = activity, sugarHttpHandler = handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        MessageDialog(activity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        MessageDialog(activity).show(response?.message.toString())
    }
}
