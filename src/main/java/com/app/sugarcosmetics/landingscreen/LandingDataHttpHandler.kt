/*
 * Requests landing-page data for one key and hands the result to a LandingDataObserver bound to
 * the activity's lifecycle; if fetchLandingData returns null, no observer is attached.
 */
package com.app.sugarcosmetics.landingscreen

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LandingDataHttpHandler(private val activity: LandingPageActivity, private val key: String) : SugarHttpHandler(
    activity = activity,
    mainViewId = R.id.lp_main) {
    override fun execute() {
        activity.catalogViewModel.fetchLandingData(key)?.observe(
            activity, LandingDataObserver(
                activity,
                this,
                key,
                progressBar = activity.findViewById(R.id.lp_progressBar)
            ))
    }
}
