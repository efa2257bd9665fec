/*
 * Shows the cart count on the landing screen's bag badge, whether the server marks the reply as
 * success or failure.
 */
package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class CartCountObserver(private val activity: LandingPageActivity, handler:CartCountHandler) : SugarBlockingUiNetworkObserver<CartCountReponse?, RefreshTokenMainRespone>(activity,handler) {

    /**
     * These empty overrides drop the base's loading, token-failure and null-response handling, so
     * a count fetch stays silent.
     */
    override fun loadingBeforeResponse() {

    }

    override fun responseIsFailForToken() {

    }

    override fun responseIsNull() {

    }

    override fun responseIsOkWithFailFromSugarServer(response: CartCountReponse?) {
        // A missing response or count passes null to the badge.
        activity.updateBagBadgeOf(response?.resbody?.cartCount?.toDouble())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: CartCountReponse?) {
        activity.updateBagBadgeOf(response?.resbody?.cartCount?.toDouble())
    }
}
