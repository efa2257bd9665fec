/*
 * Reacts to the pincode verification result by opening the payment screen for a result under
 * razorPayRequestCode. Two paths build the same bundle of the verification response, the selected
 * address and, when present, the cart: the success path and the failure path where COD or prepaid
 * is still allowed. Only the success path also adds the fragment's image JSON. A failure where
 * both flags are 0 is left to the base observer alone.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import navigation.NavigationHelper

class PincodeResponseObserver(pincodeHttpHandler: PincodeHttpHandler,
                              private val address: AddressV2, private val cart: Cart?, private val fragment:CartFragment,activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, pincodeHttpHandler) {

    override fun responseIsOkWithFailFromSugarServer(body: PincodeVerifyResponse?) {
        // Neither COD nor prepaid is available for this pincode
        if (body?.resbody?.pincode_cod==0 && body?.resbody?.pincode_prepaid ==0) {
            super.responseIsOkWithFailFromSugarServer(body)
        }else{
            super.responseIsOkWithFailFromSugarServer()
            val args = Bundle()
            args.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE, body)
            args.putParcelable(Constants.Bundle.selectAddress, address)
            // A null cart is left out of the bundle rather than stored, so the payment screen
            // finds no cart entry.
            if (cart != null) {
                args.putParcelable(Constants.Bundle.cart, cart)
            }
            NavigationHelper.openPaymentScreenForResult(appCompatActivity,args,Constants.RequestCode.razorPayRequestCode)
        }
    }

    override fun responseIsOkWithSuccessFromSugarServer(pincodeVerifyResponse: PincodeVerifyResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(pincodeVerifyResponse)
            val args = Bundle()
        args.putParcelable(Constants.Bundle.PIN_CODE_RESPONSE,pincodeVerifyResponse)
        args.putParcelable(Constants.Bundle.selectAddress,address)
        if (cart!=null) {
            args.putParcelable(Constants.Bundle.cart, cart)
        }
        args.putString(Constants.Bundle.IMAGE_JSON, fragment.imagesJson)
            NavigationHelper.openPaymentScreenForResult(appCompatActivity,args,Constants.RequestCode.razorPayRequestCode)
    }
}
