/*
 * Logs the app's events to Firebase Analytics through three private helpers that build the bundle
 * differently. trackTab adds source and an optional login status. trackLoginStep adds only the
 * flag and user type it is given. log stores every value as text. The remaining methods build
 * their bundles inline, and each call gets the Firebase instance from the given context, keeping
 * nothing between calls.
 */
package app.deeplink

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.entity.product.Product

/** The app's events as Firebase Analytics records them. Each tab tap names the tab being left. */
object AnalyticsTracker2 {

    /**
     * login_status is added only when login is non-null, so only the account tab event carries it.
     */
    private fun trackTab(context: Context, event: String, source: String, login: String? = null) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply {
            putString("source", source)
            login?.let { putString("login_status", it) }
        })
    }

    fun trackHomeTabClick(context: Context, source: String) = trackTab(context, "home_tab_click", source)

    fun trackCategoriesTabClick(context: Context, source: String) = trackTab(context, "categories_tab_click", source)

    fun trackCartTabClick(context: Context, source: String) = trackTab(context, "cart_tab_click", source)

    /**
     * click becomes the login_status parameter.
     */
    fun trackAccountTabClick(context: Context, source: String, click: String) =
        trackTab(context, "account_tab_click", source, click)

    fun trackOffersTabClick(context: Context, source: String) = trackTab(context, "offers_tab_click", source)

    /**
     * Logged as an integer, unlike the text values that log stores.
     */
    fun trackRecentlyViewedCount(context: Context, count: Int) =
        FirebaseAnalytics.getInstance(context).logEvent("recently_viewed", Bundle().apply { putInt("count", count) })

    /**
     * Layout type and sequence are left out when null, while null strings are put in as null.
     */
    fun trackSectionItemViewed(context: Context, layoutType: Int?, mediaName: String?, mediaUrl: String?, position: Int, sequence: Int?, sectionTitle: String?, itemType: String, source: String?) =
        FirebaseAnalytics.getInstance(context).logEvent("section_item_viewed", Bundle().apply {
            putString("section", sectionTitle)
            putString("media_name", mediaName)
            putString("media_url", mediaUrl)
            putString("item_type", itemType)
            putString("source", source)
            putInt("position", position)
            layoutType?.let { putInt("layout_type", it) }
            sequence?.let { putInt("sequence", it) }
        })

    /**
     * position goes in as an integer and the three texts as strings.
     */
    fun trackProductClicked(context: Context, source: String, name: String?, variant: String?, position: Int, title: String?, variantTitle: String?) =
        FirebaseAnalytics.getInstance(context).logEvent("product_clicked", Bundle().apply {
            putString("source", source)
            putString("name", name)
            putString("variant", variant)
            putInt("position", position)
        })

    /**
     * flag and userType are each put in only when given, so a step called with neither logs an
     * empty bundle.
     */
    private fun trackLoginStep(context: Context, event: String, flag: Boolean? = null, userType: String? = null) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply {
            flag?.let { putBoolean("login_flag", it) }
            userType?.let { putString("user_type", it) }
        })
    }

    /**
     * Neither flag nor user type is given, so send_otp carries no parameters.
     */
    fun trackSendOtp(activity: Activity) = trackLoginStep(activity, "send_otp")

    fun trackResendOtp(activity: Activity) = trackLoginStep(activity, "resend_otp")

    fun trackVerifyOtp(context: Context) = trackLoginStep(context, "verify_otp")

    fun trackContactUs(context: Context) = trackLoginStep(context, "contact_us")

    /**
     * The boolean goes in as login_flag.
     */
    fun trackLogin(activity: AppCompatActivity, flag: Boolean) = trackLoginStep(activity, "login", flag)

    fun trackMultipleUser(activity: OTPActivity, flag: Boolean) = trackLoginStep(activity, "multiple_user", flag)

    fun trackNewUser(activity: OTPActivity, flag: Boolean) = trackLoginStep(activity, "new_user", flag)

    /**
     * Passed by name, so the type lands in user_type with no login_flag.
     */
    fun trackUserType(activity: AppCompatActivity, type: String) = trackLoginStep(activity, "user_type", userType = type)

    // The cart screen's events; each value goes into the event's parameters as text.
    private fun log(context: Context, event: String, vararg params: Pair<String, Any?>) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply {
            // Every value becomes its toString text and null stays null. For example, true becomes
            // "true" and 2.0 becomes "2.0".
            params.forEach { (key, value) -> putString(key, value?.toString()) }
        })
    }

    fun trackApplyCouponClick(context: Context) = log(context, "apply_coupon_click")

    fun track(context: Context) = log(context, "address_check")

    /**
     * Same event name as the bare AnalyticsTracker.trackCheckout, also with no parameters.
     */
    fun trackCheckout(context: Context) = log(context, "checkout")

    fun trackLoginRequired(context: Context) = log(context, "login_required")

    fun trackConsent(context: Context, consent: String) = log(context, "consent", "consent" to consent)

    /**
     * The product list is reduced to its size, so three products log items as "3". Every value,
     * numbers included, goes in as text.
     */
    fun trackAnalytics(
        context: Context, bagQuantity: Double?, cartValue: Double?, discountCode: String?,
        products: ArrayList<Product>?, discountAmount: Double?,
    ) = log(context, "view_cart", "bag_quantity" to bagQuantity, "value" to cartValue, "coupon" to discountCode,
        "items" to products?.size, "discount" to discountAmount)

    /**
     * The whole list goes in as one text through its toString.
     */
    fun trackRemovedProducts(context: Context, products: List<Any>) = log(context, "remove_from_cart", "items" to products)

    fun trackWishlist(context: Context, products: List<Any>) = log(context, "add_to_wishlist", "items" to products)

    /**
     * login and lastPayment go in as text too, so lastPayment true becomes "true".
     */
    fun trackProceedToCheckout(
        context: Context, login: String, bagQuantity: Double?, subtotal: Double?, discountCode: String?,
        discount: Double?, products: ArrayList<Product>?, lastPayment: Boolean,
    ) = log(context, "proceed_to_checkout", "login" to login, "bag_quantity" to bagQuantity, "subtotal" to subtotal,
        "coupon" to discountCode, "discount" to discount, "items" to products?.size, "last_payment" to lastPayment)

    /**
     * images is logged as its count, so two URLs give "2".
     */
    fun collectionScreen(
        context: Context, screen: String, title: String?, variantTitle: String?, id: Long?, productType: String?,
        price: Double?, typeName: String, compareAtPrice: Double?, images: ArrayList<String>, rating: Double?,
        ratingCount: Int?, tags: String?,
    ) = log(context, "view_item", "screen" to screen, "title" to title, "variant" to variantTitle, "id" to id,
        "type" to productType, "price" to price, "sugar_type" to typeName, "compare_at_price" to compareAtPrice,
        "images" to images.size, "rating" to rating, "rating_count" to ratingCount, "tags" to tags)

    /**
     * Built inline rather than through log, so product_id and price keep their numeric types and
     * are left out when null.
     */
    fun trackAddToCart(activity: Activity, source: String, name: String?, variant: String?, productId: Long?, productType: String?, price: Double?, sugarType: String?, compareAtPrice: Double?, images: List<String>?, rating: Double?, ratingCount: Int?, tags: String?) =
        FirebaseAnalytics.getInstance(activity).logEvent("add_to_cart", Bundle().apply {
            putString("source", source)
            putString("name", name)
            putString("variant", variant)
            productId?.let { putLong("product_id", it) }
            price?.let { putDouble("price", it) }
            putString("sugar_type", sugarType)
        })

    // The add-address screen's events.
    fun trackAddressAdded(context: Context, address1: String, address2: String, city: String, state: String, country: String) =
        log(context, "address_added", "address1" to address1, "address2" to address2, "city" to city, "state" to state, "country" to country)

    /**
     * Same event name as AnalyticsTracker.trackAddressSelected, but it carries type and count
     * instead of an address.
     */
    fun trackAddressSelected(activity: AppCompatActivity, type: String, count: Int) =
        log(activity, "address_selected", "type" to type, "count" to count)

    /**
     * begin_checkout has no parameters and is a different name from the checkout and
     * proceed_to_checkout events.
     */
    fun trackCheckoutStarted(activity: Activity) = log(activity, "begin_checkout")

    /**
     * price is non-null and always sent, as text like the other values.
     */
    fun logAddToWishlist(activity: AppCompatActivity, productType: String?, name: String?, variant: String?, variantPrefix: String?, typePrefix: String?, source: String, image: String?, compareAtPrice: Double?, discount: Double?, price: Double) =
        log(activity, "add_to_wishlist", "source" to source, "name" to name, "variant" to variant, "product_type" to productType, "variant_prefix" to variantPrefix,
            "sugar_type" to typePrefix, "image" to image, "compare_at_price" to compareAtPrice, "discount" to discount, "price" to price)
}
