package app.deeplink

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's events as Firebase Analytics records them. Each tab tap names the tab being left. */
object AnalyticsTracker2 {

    private fun trackTab(context: Context, event: String, source: String, login: String? = null) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply {
            putString("source", source)
            login?.let { putString("login_status", it) }
        })
    }

    fun trackHomeTabClick(context: Context, source: String) = trackTab(context, "home_tab_click", source)

    fun trackCategoriesTabClick(context: Context, source: String) = trackTab(context, "categories_tab_click", source)

    fun trackCartTabClick(context: Context, source: String) = trackTab(context, "cart_tab_click", source)

    fun trackAccountTabClick(context: Context, source: String, click: String) =
        trackTab(context, "account_tab_click", source, click)

    fun trackOffersTabClick(context: Context, source: String) = trackTab(context, "offers_tab_click", source)
}
