package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import dialog.MessageDialog

/**
 * Handles the response to posting the draft order built in JustpayDraftOrderHandler, under a fixed
 * tag given to the base observer.
 */
class JustpayDraftOrderObserver(
    private val activity: CartActivityV2,
    private val handler: JustpayDraftOrderHandler?,
    private val cart: Cart,
    private val paymentMethod: String?,
    private val address: AddressV2,
) :
    SugarBlockingUiNetworkObserver<JustpayDraftOrderResponse?, RefreshTokenMainRespone?>(
        activity,
        handler, "draftRazorPayOrder"
    ) {
    /**
     * A non-null response turns loading on and forwards resbody with cart, payment method and address
     * to place the order. resbody itself may still be null.
     */
    override fun responseIsOkWithSuccessFromSugarServer(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response != null) {
            println("Resbody : " + response.resbody)
            CartActivityV2.setLoading(activity, true)
            activity.startDortarixPayment(
                response.resbody, cart, paymentMethod, address
            )
        }
    }

    override fun responseIsOkWithFailFromSugarServer(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        // Shows the server message. A null response or message shows the text "null".
        MessageDialog(activity).show(response?.message.toString())
        // A refused order (such as cash on delivery that the address or the bag does not take) lets checkout be tapped again.
        activity.cartLoaded = true
    }

    override fun responseIsOkWithCartQuantityIsOutOfRange(response: JustpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)
    }
}
