/*
 * Reports the outcome of a notify-me request in a blocking-UI observer, and shows the response
 * message in a MessageDialog on both failure and success. Two constructors set the shared fields.
 * One takes a NotifyProductHandler, leaves product null and turns tracking off. The other takes a
 * NotifyProductHttpHandler and a product, and turns tracking on. Whether tracking happens depends
 * on tracksNotifyMe, not on whether product is null.
 */
package com.app.sugarcosmetics.landingscreen

import app.deeplink.WebEngageTracker
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import dialog.MessageDialog

@Suppress("DEPRECATION")
class NotifyProductObserver : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone> {
    private val activity: LandingPageActivity
    private val product: Product?
    // Only the notify-me request (NotifyProductHttpHandler) reports the product on success.
    private val tracksNotifyMe: Boolean

    constructor(activity: LandingPageActivity,
                handler: NotifyProductHandler,
    ) : super(
        activity = activity, sugarHttpHandler = handler
    ) {
        this.activity = activity
        this.product = null
        this.tracksNotifyMe = false
    }

    constructor(activity: LandingPageActivity,
                notifyProductHttpHandler: NotifyProductHttpHandler,
                product: Product?)
    : super(activity,notifyProductHttpHandler) {
        this.activity = activity
        this.product = product
        this.tracksNotifyMe = true
    }

    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        MessageDialog(activity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        // On success this shows the message; only the notify-me request also tracks the product.
        MessageDialog(activity).show(response?.message.toString())
        if (tracksNotifyMe) {
            // The first variant supplies the title and price, and the product id is passed as is.
            // An empty variants list makes get(0) throw.
            WebEngageTracker.trackNotifyMe(activity,"Landing screen",product?.title,product?.variants?.get(0)?.title,product?.id,product?.product_type,product?.image?.src,  product?.variants?.get(0)?.price,product?.handle)
        }
    }
}
