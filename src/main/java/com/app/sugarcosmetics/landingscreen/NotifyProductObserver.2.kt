package com.app.sugarcosmetics.landingscreen

import app.deeplink.WebEngageTracker
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import dialog.MessageDialog

@Suppress("DEPRECATION")
class NotifyProductObserver(private val activity: LandingPageActivity,
                            notifyProductHttpHandler: NotifyProductHttpHandler,
                            private val product: Product?)
    : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity,notifyProductHttpHandler){
    /**
     * Shows the server's failure message in a blocking dialog. A null response or message displays
     * the text "null", because Kotlin's toString() on null returns that.
     */
    override fun responseIsOkWithFailFromSugarServer(notifyProductResponse: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        MessageDialog(activity).showMessage(notifyProductResponse?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(notifyProductResponse: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        MessageDialog(activity).showMessage(notifyProductResponse?.message.toString())
        // Only the first variant is reported. A null variants list passes null, but an empty list
        // makes get(0) throw.
        WebEngageTracker.trackNotifyMe(activity,"Landing screen",product?.title,product?.variants?.get(0)?.title,product?.id,product?.product_type,product?.image?.src,  product?.variants?.get(0)?.price,product?.handle)
    }
}
