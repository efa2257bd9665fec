/*
 * Handles the redirect lookup response. On success, it stores the returned type and handle on the
 * activity and then navigates with them. On failure, it leaves everything to the base class.
 */
package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

@Suppress("DEPRECATION")
class RedirectUrlObserver(private val activity : LandingPageActivity,
                          redirectUrlHttpHandler: RedirectUrlHttpHandler, private val url : Url)
    : SugarBlockingUiNetworkObserver<RedirectDTO, RefreshTokenMainRespone>(activity,redirectUrlHttpHandler) {
    override fun responseIsOkWithFailFromSugarServer(dto: RedirectDTO?) {
        super.responseIsOkWithFailFromSugarServer(dto)
    }

    override fun responseIsOkWithSuccessFromSugarServer(dto: RedirectDTO?) {
        super.responseIsOkWithSuccessFromSugarServer(dto)
        println("RedirectUrl : $dto")
        // These fields must be set before navigation, because the call below reads them back from
        // the activity. A null dto or body makes both null, and navigation still runs.
        activity.redirectType = dto?.resbody?.type
        activity.redirectHandle = dto?.resbody?.handle
        activity.handleSectionNavigationOf(activity.redirectType,url,activity.redirectHandle)
    }
}
