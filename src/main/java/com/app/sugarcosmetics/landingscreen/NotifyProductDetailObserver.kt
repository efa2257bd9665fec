/*
 * Reports the outcome of a notify-me request made from product detail. Both outcomes show the
 * response message in a MessageDialog, and only a success then sends a notify-me tracking event
 * for the product.
 */
package com.app.sugarcosmetics.landingscreen

import app.deeplink.WebEngageTracker
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import dialog.MessageDialog

class NotifyProductDetailObserver(private val activity: LandingPageActivity,
                            handler: NotifyProductDetailHandler,
                            private val product: Product?,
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
        // The tracked fields come from the first variant. A null product or null variants give
        // nulls, but an empty variants list makes get(0) throw IndexOutOfBoundsException. The id
        // is converted with toLong before it is sent.
        WebEngageTracker.trackNotifyMe(activity,
            "Landing screen",
            product?.title,
            product?.variants?.get(0)?.title,
            product?.id?.toLong(),
            product?.product_type,
            product?.image?.src,
            product?.variants?.get(0)?.price,
            product?.handle)
    }
}
