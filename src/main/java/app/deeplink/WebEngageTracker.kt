package app.deeplink

import android.content.Context
import com.webengage.sdk.android.WebEngage

/** The app's events as WebEngage records them. Each tab tap names the tab being left. */
object WebEngageTracker {

    private fun trackTab(event: String, source: String) {
        WebEngage.get().analytics().track(event, mapOf("source" to source))
    }

    fun trackHomeTabClick(context: Context, source: String) = trackTab("Home Tab Clicked", source)

    fun trackCategoriesTabClick(context: Context, source: String) = trackTab("Categories Tab Clicked", source)

    fun trackCartTabClick(context: Context, source: String) = trackTab("Cart Tab Clicked", source)

    fun trackAccountTabClick(context: Context, source: String) = trackTab("Account Tab Clicked", source)

    fun trackOffersTabClick(context: Context, source: String) = trackTab("Offers Tab Clicked", source)

    /** The risk the address provider saw in a new address, with the campaign the user came from. */
    fun trackRiskFlag(context: Context?, riskFlag: String?, newUser: Boolean, trackingInfo: Map<String, String>?) {
        WebEngage.get().analytics().track("Risk Flag", (trackingInfo ?: emptyMap()) + mapOf("riskFlag" to riskFlag, "newUser" to newUser))
    }
}
