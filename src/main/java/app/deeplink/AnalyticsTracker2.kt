package app.deeplink

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.app.sugarcosmetics.entity.product.Product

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

    // The cart screen's events; each value goes into the event's parameters as text.
    private fun log(context: Context, event: String, vararg params: Pair<String, Any?>) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply {
            params.forEach { (key, value) -> putString(key, value?.toString()) }
        })
    }

    fun trackApplyCouponClick(context: Context) = log(context, "apply_coupon_click")

    fun track(context: Context) = log(context, "address_check")

    fun trackCheckout(context: Context) = log(context, "checkout")

    fun trackLoginRequired(context: Context) = log(context, "login_required")

    fun trackConsent(context: Context, consent: String) = log(context, "consent", "consent" to consent)

    fun trackAnalytics(
        context: Context, bagQuantity: Double?, cartValue: Double?, discountCode: String?,
        products: ArrayList<Product>?, discountAmount: Double?,
    ) = log(context, "view_cart", "bag_quantity" to bagQuantity, "value" to cartValue, "coupon" to discountCode,
        "items" to products?.size, "discount" to discountAmount)

    fun trackRemovedProducts(context: Context, products: List<Any>) = log(context, "remove_from_cart", "items" to products)

    fun trackWishlist(context: Context, products: List<Any>) = log(context, "add_to_wishlist", "items" to products)

    fun trackProceedToCheckout(
        context: Context, login: String, bagQuantity: Double?, subtotal: Double?, discountCode: String?,
        discount: Double?, products: ArrayList<Product>?, lastPayment: Boolean,
    ) = log(context, "proceed_to_checkout", "login" to login, "bag_quantity" to bagQuantity, "subtotal" to subtotal,
        "coupon" to discountCode, "discount" to discount, "items" to products?.size, "last_payment" to lastPayment)

    fun collectionScreen(
        context: Context, screen: String, title: String?, variantTitle: String?, id: Long?, productType: String?,
        price: Double?, typeName: String, compareAtPrice: Double?, images: ArrayList<String>, rating: Double?,
        ratingCount: Int?, tags: String?,
    ) = log(context, "view_item", "screen" to screen, "title" to title, "variant" to variantTitle, "id" to id,
        "type" to productType, "price" to price, "sugar_type" to typeName, "compare_at_price" to compareAtPrice,
        "images" to images.size, "rating" to rating, "rating_count" to ratingCount, "tags" to tags)
}
