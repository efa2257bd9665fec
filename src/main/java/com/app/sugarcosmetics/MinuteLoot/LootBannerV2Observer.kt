/*
 * Chooses what the raid screen shows from the banner status, keyed by banner_details.content_type.
 * Types "10" and "9" hand the banner to MinuteLootStatusActivity and close this screen, "11", "5",
 * "6" and "4" load the raid page, "7" and "8" go home, and any other type loads the eligibility
 * page. Type "4" may also lay the shutter page over the raid page. Every load here also writes
 * activity.currentUrl, which the activity reloads after the page's links. A failed call loads the
 * eligibility page on a host picked by environment.
 */
package com.app.sugarcosmetics.MinuteLoot

import android.content.Intent
import android.view.View
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import navigation.NavigationHelper
import config.AppEnvironment

class LootBannerV2Observer(
    private val activity: MinuteLootActivity,
    httpHandler: LootBannerV2Handler
) : SugarNonBlockingUiNetworkObserver<LootBannerResponse?, RefreshTokenMainRespone?>(null, activity, httpHandler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Only statusId 1 with a body is acted on; any other successful reply leaves both WebViews
        // as they were.
        if (response?.statusId == 1 && null != response.resbody) {
            println("Yahi load horha h na?")
            // content_type is compared as text, so a value not listed below, or null, takes the
            // else branch.
            when (response.resbody.banner_details.content_type) {
                "10" -> {
                    // The status screen gets the banner details and the content type; finish keeps
                    // back navigation from returning here.
                    val statusIntent = Intent(activity, MinuteLootStatusActivity::class.java)
                    statusIntent.putExtra(Constants.Intent.lootContentType, "10")
                    statusIntent.putExtra(Constants.Intent.lootBanner, response.resbody.banner_details)
                    activity.startActivity(statusIntent)
                    activity.finish()
                }

                "11" -> {
                    // With url "U" the page loaded is "U?osType=1&contentType=11", with no
                    // customerId added. A null url loads nothing and leaves currentUrl unchanged.
                    response.resbody?.run {
                        if (null != banner_details.url) {
                            activity.minuteLootBinding.lootWebView.loadUrl(
                                "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                            )
                            activity.currentUrl = "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                        }
                    }
                }

                "5" -> {
                    // Same loading as "11"; only the contentType value in the query differs.
                    response.resbody?.run {
                        if (null != banner_details.url) {
                            activity.minuteLootBinding.lootWebView.loadUrl(
                                "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                            )
                            activity.currentUrl = "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                        }
                    }
                }

                "6" -> {
                    // Same again, giving "U?osType=1&contentType=6" for url "U".
                    response.resbody?.run {
                        if (null != banner_details.url) {
                            activity.minuteLootBinding.lootWebView.loadUrl(
                                "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                            )
                            activity.currentUrl = "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                        }
                    }
                }

                "4" -> {
                    // The shutter shows only when the launching intent carries no "url" extra and
                    // the banner has a shutter address.
                    if (!activity.intent.hasExtra("url") && null != response.resbody.banner_details.shutter) {
                        activity.minuteLootBinding.shutterWebView.visibility = View.VISIBLE
                        activity.minuteLootBinding.shutterWebView.loadUrl(response.resbody.banner_details.shutter)
                        response.resbody?.run {
                            if (null != banner_details.url) {
                                val finalUrl = "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                                activity.minuteLootBinding.lootWebView.loadUrl(finalUrl)
                                activity.currentUrl = finalUrl
                                // pendingUrl is the address the activity's shutter link handler
                                // loads before sliding the shutter away.
                                activity.pendingUrl = finalUrl
                            }
                        }
                    } else {
                        // Without the shutter the raid page is loaded directly, and pendingUrl
                        // keeps its earlier value.
                        activity.minuteLootBinding.shutterWebView.visibility = View.GONE
                        response.resbody?.run {
                            if (null != banner_details.url) {
                                val finalUrl = "${banner_details.url}?osType=1&contentType=${banner_details.content_type}"
                                activity.minuteLootBinding.lootWebView.loadUrl(finalUrl)
                                activity.currentUrl = finalUrl
                            }
                        }
                    }
                }

                "7" -> {
                    // Types "7" and "8" leave for the home screen without loading a page.
                    NavigationHelper.navigateToHome(activity)
                }

                "8" -> {
                    NavigationHelper.navigateToHome(activity)
                }

                "9" -> {
                    // Same hand-off as "10", with content type "9".
                    val statusIntent = Intent(activity, MinuteLootStatusActivity::class.java)
                    statusIntent.putExtra(Constants.Intent.lootContentType, "9")
                    statusIntent.putExtra(Constants.Intent.lootBanner, response.resbody.banner_details)
                    activity.startActivity(statusIntent)
                    activity.finish()
                }

                else -> {
                    // Unknown types always use the "in" host, even in qa or dev environments,
                    // unlike the failure path.
                    activity.minuteLootBinding.lootWebView.loadUrl(AppEnvironment.webHost("in") + "event/eligibility?osType=1")
                    activity.currentUrl = AppEnvironment.webHost("in") + "event/eligibility?osType=1"
                }
            }
        }
    }
    override fun responseIsOkWithFailFromSugarServer(response: LootBannerResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
        println("MinuteLootBanner API Failed")
        // The environment test is by substring, so any name containing "qa" or "dev" picks the qa
        // host.
        if (AppEnvironment.getEnvironment().contains("qa") || AppEnvironment.getEnvironment().contains("dev"))
            // The also block stores the same address in currentUrl, so the activity's link
            // handlers reload the eligibility page.
            activity.minuteLootBinding.lootWebView.loadUrl(AppEnvironment.webHost("qa") + "event/eligibility?osType=1").also { activity.currentUrl = AppEnvironment.webHost("qa") + "event/eligibility?osType=1" }
        else
            activity.minuteLootBinding.lootWebView.loadUrl(AppEnvironment.webHost("in") + "event/eligibility?osType=1").also { activity.currentUrl = AppEnvironment.webHost("in") + "event/eligibility?osType=1" }
    }
}
