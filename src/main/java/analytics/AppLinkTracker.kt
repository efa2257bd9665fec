/*
 * Logs a discount_value Firebase Analytics event whose only parameter, discount, is the given
 * text.
 */
package analytics

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AppLinkTracker {
    fun trackDiscountValue(activity: Activity, discount: String) {
        FirebaseAnalytics.getInstance(activity).logEvent("discount_value", Bundle().apply { putString("discount", discount) })
    }
}
