/*
 * Requests the redirect target for a URL through the activity's wish-list view model and passes
 * the response, along with the same URL, to a RedirectUrlObserver.
 */
package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.urlredirect.Url
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class RedirectUrlHttpHandler(private val activity : LandingPageActivity, private val url : Url) : SugarHttpHandler(activity,R.id.lp_main) {
    override fun execute() {
        activity.wishListViewModel.getRedirectUrl(url)?.observe(activity,
            RedirectUrlObserver(activity, this@RedirectUrlHttpHandler,url))
    }

}
