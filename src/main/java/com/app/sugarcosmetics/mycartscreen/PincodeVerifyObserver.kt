/*
 * Acts on a successful pincode check. The response body is read as a PincodeDetail, and its
 * pincode_cod value decides between two outcomes. Checkout either goes on to the payment screen or
 * stops with the server's message shown.
 */
package com.app.sugarcosmetics.mycartscreen

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.pincode.PincodeDetail
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_choose_address.*
import navigation.NavigationHelper

class PincodeVerifyObserver(private val activity: ChooseAddresScreenActivity, handler: PincodeVerifyHandler) : SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        (response?.resbody as PincodeDetail).apply {
            // Only the values 1 and 0 are handled; any other value does nothing.
            when (pincode_cod) {
                1 -> {
                    // The bundle carries the selected address and, when present, the cart with its
                    // merged gift products; the payment screen opens for a result under
                    // razorPayRequestCode.
                    val bundle = Bundle()
                    bundle.putParcelable(Constants.Bundle.selectAddress, activity.getSelectedAddress())
                    if (null != activity.cart) {
                        bundle.putParcelable(Constants.Bundle.cart, activity.cart)
                    }
                    NavigationHelper.openPaymentScreenForResult(activity, bundle, Constants.RequestCode.razorPayRequestCode)
                }
                0 -> {
                    val snackbar = Snackbar.make(activity.scrollView, response?.message.toString(), Snackbar.LENGTH_LONG)
                    snackbar.show()

                }
            }
        }
    }
}
