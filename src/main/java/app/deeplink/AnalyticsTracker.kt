/*
 * Each public method logs one named Firebase Analytics event through log, which gets the instance
 * from the given context on every call. Most events carry no parameters, while address_selected,
 * the detailed checkout and initiate_checkout add a bundle. The two trackCheckout overloads log
 * the same event name, one bare and one with details.
 */
package app.deeplink

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** The address, checkout and order events as Firebase Analytics records them. */
object AnalyticsTracker {
    private fun log(context: Context, event: String, params: Bundle = Bundle()) =
        FirebaseAnalytics.getInstance(context).logEvent(event, params)

    fun onAddressSaved(context: Context) = log(context, "address_saved")

    fun trackRemoveAddressClick(context: Context) = log(context, "remove_address_click")

    fun trackEditAddressClick(context: Context) = log(context, "edit_address_click")

    fun trackAddressSelected(context: Context, address: String) =
        log(context, "address_selected", Bundle().apply { putString("address", address) })

    fun trackCheckout(context: Context) = log(context, "checkout")

    fun trackCheckout(context: Context, bagQuantity: Double?, step: Int, total: String?) = log(context, "checkout", Bundle().apply {
        // A missing bag quantity is logged as 0.0 rather than left out.
        putDouble("bag_quantity", bagQuantity ?: 0.0)
        putInt("step", step)
        putString("total", total)
    })

    fun trackInitiateCheckout(context: Context, items: Int, total: Double) = log(context, "initiate_checkout", Bundle().apply {
        putInt("items", items)
        putDouble("total", total)
    })

    fun trackOrderPlaced(context: Context) = log(context, "order_placed")

    fun onDeeplinkOpened(context: Context) = log(context, "deeplink_opened")
}
