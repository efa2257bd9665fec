/*
 * Handles the result of the pincode check that PincodeHttpHandler starts, without blocking the UI.
 * On a server-side failure it shows any message in a dialog and marks the pincode check as failed
 * on the cart activity. On success it moves on to checkout with the address and cart that were
 * captured when the request was made.
 */
package com.app.sugarcosmetics.cartscreen2

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import dialog.MessageDialog

class PincodeResponseObserver(val cartActivity: CartActivityV2, sugarHttpHandler: PincodeHttpHandler, val address: AddressV2?, val cart: Cart?): SugarNonBlockingUiNetworkObserver<PincodeVerifyResponse?, RefreshTokenMainRespone>(
    null, cartActivity, sugarHttpHandler)
{
    override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        // A null message skips the dialog, but the check is still marked as failed.
        response?.message?.let {
            MessageDialog(cartActivity).show(it)
        }
        CartActivityV2.setPincodeCheckFailed(cartActivity,true)
    }
    override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val bundle= Bundle()
        bundle.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE,response)
        bundle.putParcelable(Constants.Bundle.selectAddress,address)
        if(cart!=null)
            bundle.putParcelable(Constants.Bundle.cart,cart)
        bundle.putString(Constants.Bundle.IMAGE_JSON,cartActivity.paymentIconsJson)
        // Checkout opens only when both cart and address are non-null; if either is missing, a
        // successful check does nothing visible.
        cart?.let {
            address?.let {

                CartActivityV2.openCheckout(cartActivity,cart,address)
            }
        }
    }

}
