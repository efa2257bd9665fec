/*
 * Handles the response to the request sent by DraftOrderHttpHandler, calling the base observer
 * first in each case. A server-side failure shows the response message in a dialog. A success
 * passes the response body, together with the cart, text and address captured when the request was
 * made, to the fragment's buyOnCodButton. The quantity-out-of-range case adds nothing to the base
 * behavior. The activity must be a non-null AppCompatActivity, or the cast in the constructor
 * throws.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.placedorder.JustpayDraftOrderResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import dialog.MessageDialog

class DraftOrderResponseObserver(draftOrderHttpHandler: DraftOrderHttpHandler, private val fragment: CartFragment,
                                 private val cart: Cart, private val text: String?, private val address: AddressV2?,activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<JustpayDraftOrderResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, draftOrderHttpHandler) {

    override fun responseIsOkWithCartQuantityIsOutOfRange(data: JustpayDraftOrderResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(data)
    }

    override fun responseIsOkWithFailFromSugarServer(justpayDraftOrderResponse: JustpayDraftOrderResponse?) {
        super.responseIsOkWithFailFromSugarServer(justpayDraftOrderResponse)
        // A null response or message reaches the dialog as the text "null", because toString is
        // called on the nullable value.
        MessageDialog(fragment.activity as AppCompatActivity).show(justpayDraftOrderResponse?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(justpayDraftOrderResponse: JustpayDraftOrderResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(justpayDraftOrderResponse)
        // A null response skips the checkout step entirely.
        if (justpayDraftOrderResponse != null) {
            println("Resbody : "+justpayDraftOrderResponse.resbody)
            fragment.buyOnCodButton(justpayDraftOrderResponse.resbody,cart, text, address)
        }
    }

}
