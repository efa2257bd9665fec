package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The address screens' events as Firebase Analytics records them. */
object AnalyticsTracker {

    private fun track(activity: Activity, event: String, address: String? = null) {
        FirebaseAnalytics.getInstance(activity).logEvent(event, Bundle().apply { address?.let { putString("address", it) } })
    }

    fun onAddressSaved(activity: Activity) = track(activity, "address_saved")

    fun trackRemoveAddressClick(activity: Activity) = track(activity, "remove_address_click")

    fun trackEditAddressClick(activity: Activity) = track(activity, "edit_address_click")

    fun trackAddressSelected(activity: Activity, address: String) = track(activity, "address_selected", address)
}
