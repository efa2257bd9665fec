package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import config.AppEnvironment
import session.SessionHelper

class LootBannerObserver(
    private val activity: MinuteLootActivity,
    httpHandler: LootBannerHandler
) : SugarNonBlockingUiNetworkObserver<LootBannerResponse?, RefreshTokenMainRespone?>(
    null,
    activity,
    httpHandler
) {
    override fun responseIsOkWithSuccessFromSugarServer(lootBannerResponse: LootBannerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(lootBannerResponse)
        if (lootBannerResponse != null && lootBannerResponse.statusId == 1) {
            println("Is This Working")
            // Without a banner url there is no page to load; the page shown stays.
            lootBannerResponse.resbody?.banner_details?.url ?: return
            // JavaScript is enabled here and nowhere else.
            activity.minuteLootBinding.lootWebView.settings.javaScriptEnabled = true
            // The loaded address carries customerId, but currentUrl drops it. With url "U" and
            // type "4" the load is "U?osType=1&contentType=4&customerId=<id>". A null type
            // becomes the text "null".
            activity.minuteLootBinding.lootWebView.loadUrl(lootBannerResponse.resbody?.banner_details?.url + "?osType=1&contentType=" + lootBannerResponse.resbody?.banner_details?.content_type + "&customerId=" + SessionHelper.getCustomerId())
            activity.currentUrl = lootBannerResponse.resbody?.banner_details?.url + "?osType=1&contentType=" + lootBannerResponse.resbody?.banner_details?.content_type
            println("LoadedUrl5: ${activity.minuteLootBinding.lootWebView.url}")
            println("MinuteLootActivity: ${AppEnvironment.getEnvironment()}")
        }
    }
}
