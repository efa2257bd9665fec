/*
 * Receives the cart-count response and pushes the count to the home fragment as a Double through a
 * blocking-UI observer tied to CartQuantityHttpHandler. The server-fail and server-success
 * callbacks forward the same value, so a missing body or count reaches setCartCount as null. The
 * null-response, loading and token-failure callbacks do nothing. On unauthorized, the base
 * handling runs first, and then the session helper handles it.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import session.SessionHelper

class CartCountObserver
constructor(handler: CartQuantityHttpHandler, private val fragment: HomeFragment_V2, activity: FragmentActivity?) :
        SugarBlockingUiNetworkObserver<CartCountReponse, RefreshTokenMainRespone>(
                activity as AppCompatActivity, 
                handler
        ) {

    override fun responseIsNull() {

    }

    override fun loadingBeforeResponse() {

    }

    override fun responseIsOkWithFailFromSugarServer(response: CartCountReponse?) {
        fragment.setCartCount(response?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartCountReponse?) {
        fragment.setCartCount(response?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsFailForToken() {

    }

    override fun responseIsUnAuthorized(){
        super.responseIsUnAuthorized()
        // requireActivity throws if the fragment is no longer attached when this callback arrives.
        SessionHelper.handleUnauthorized(fragment.requireActivity() as AppCompatActivity)
    }

}
