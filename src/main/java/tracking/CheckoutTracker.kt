/*
 * Logs the checkout-started and discount-applied events to Firebase Analytics, each as a single
 * event carrying a Bundle of parameters.
 */
package tracking

import android.content.Context
import android.os.Bundle
import com.app.sugarcosmetics.entity.product.Product
import com.google.firebase.analytics.FirebaseAnalytics

/** Checkout events as Firebase Analytics records them. */
object CheckoutTracker {
    fun trackCheckoutStarted(
        context: Context, login: String, bagQuantity: Double?, subtotal: Double?, discountCode: String?,
        discount: Double?, products: ArrayList<Product>?, lastPayment: Boolean,
    ) {
        FirebaseAnalytics.getInstance(context).logEvent("checkout_started", Bundle().apply {
            putString("login", login)
            // A null quantity, subtotal or discount is logged as 0.0, so a missing amount and a
            // zero amount look the same in the event.
            putDouble("bag_quantity", bagQuantity ?: 0.0)
            putDouble("subtotal", subtotal ?: 0.0)
            putString("discount_code", discountCode)
            putDouble("discount", discount ?: 0.0)
            // Only the number of products is sent, not their details; a null list counts as 0.
            putInt("products", products?.size ?: 0)
            putBoolean("last_payment", lastPayment)
        })
    }
}

object DiscountTracker {
    fun trackDiscount(context: Context, code: String) {
        FirebaseAnalytics.getInstance(context).logEvent("discount_applied", Bundle().apply { putString("code", code) })
    }
}
