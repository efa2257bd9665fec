/*
 * Sends the app's events to WebEngage analytics, each as an event name plus an attribute map. Tab
 * events go through trackTab, cart and address events through track, which turns its pairs into a
 * map, and the rest build their maps inline. Values keep their own types in the maps, unlike the
 * text-only log helper of AnalyticsTracker2, and null values stay in as null entries. Every call
 * goes to the SDK object from WebEngage.get().
 */
package app.deeplink

import android.content.Context
import com.webengage.sdk.android.WebEngage
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.product.Product

/** The app's events as WebEngage records them. Each tab tap names the tab being left. */
object WebEngageTracker {

    private fun trackTab(event: String, source: String) {
        // The map holds only source, so tab events here carry no login status, unlike the Firebase
        // account tab event.
        WebEngage.get().analytics().track(event, mapOf("source" to source))
    }

    fun trackHomeTabClick(context: Context, source: String) = trackTab("Home Tab Clicked", source)

    fun trackCategoriesTabClick(context: Context, source: String) = trackTab("Categories Tab Clicked", source)

    fun trackCartTabClick(context: Context, source: String) = trackTab("Cart Tab Clicked", source)

    fun trackAccountTabClick(context: Context, source: String) = trackTab("Account Tab Clicked", source)

    fun trackOffersTabClick(context: Context, source: String) = trackTab("Offers Tab Clicked", source)

    /** The risk the address provider saw in a new address, with the campaign the user came from. */
    fun trackRiskFlag(context: Context?, riskFlag: String?, newUser: Boolean, trackingInfo: Map<String, String>?) {
        // trackingInfo comes first and the two fixed keys after, so a riskFlag or newUser key
        // inside it is replaced. A null map sends just the two.
        WebEngage.get().analytics().track("Risk Flag", (trackingInfo ?: emptyMap()) + mapOf("riskFlag" to riskFlag, "newUser" to newUser))
    }

    /**
     * count is sent as a number.
     */
    fun trackRecentlyViewed(context: Context, count: Int) =
        WebEngage.get().analytics().track("Recently Viewed", mapOf("count" to count))

    /**
     * All eight values go in as given, and null ones as null entries.
     */
    fun trackNotifyMe(context: Context, source: String, name: String?, variant: String?, productId: Long?, productType: String?, image: String?, price: Double?, handle: String?) =
        WebEngage.get().analytics().track("Notify Me", mapOf("source" to source, "name" to name, "variant" to variant, "product_id" to productId, "product_type" to productType, "image" to image, "price" to price, "handle" to handle))

    /**
     * Unlike the Firebase version, a null layout type or sequence stays in the map as a null entry
     * rather than being left out.
     */
    fun trackSectionItemViewed(context: Context, layoutType: Int?, mediaName: String?, mediaUrl: String?, position: Int, sequence: Int?, sectionTitle: String?, itemType: String, itemName: String?) =
        WebEngage.get().analytics().track("Section Item Viewed", mapOf("layout_type" to layoutType, "media_name" to mediaName, "media_url" to mediaUrl, "position" to position, "sequence" to sequence, "section" to sectionTitle, "item_type" to itemType, "item_name" to itemName))

    /**
     * title and variant title are sent here as well.
     */
    fun trackProductClicked(context: Context, source: String, name: String?, variant: String?, position: Int, title: String?, variantTitle: String?) =
        WebEngage.get().analytics().track("Product Clicked", mapOf("source" to source, "name" to name, "variant" to variant, "position" to position, "title" to title, "variant_title" to variantTitle))

    fun trackUserType(activity: AppCompatActivity, type: String) {
        WebEngage.get().analytics().track("User Type", mapOf("type" to type))
    }

    /**
     * A null flag is still sent, under whatsapp.
     */
    fun trackWhatsappOtp(whatsapp: Boolean?) {
        WebEngage.get().analytics().track("OTP Resent", mapOf("whatsapp" to whatsapp))
    }

    // The cart screen's events.
    private fun track(event: String, vararg attributes: Pair<String, Any?>) {
        // The spread turns the pairs into a map. With a repeated key, the later pair wins.
        WebEngage.get().analytics().track(event, mapOf(*attributes))
    }

    /**
     * Products go as their titles, so two products give a list of two titles. A null list sends
     * null.
     */
    fun trackCartView(
        bagQuantity: Double?, cartValue: Double?, discountCode: String?, products: ArrayList<Product>?, discountAmount: Double?,
    ) = track("Cart Viewed", "Bag Quantity" to bagQuantity, "Cart Value" to cartValue, "Discount Code" to discountCode,
        "Products" to products?.map { it.title }, "Discount Amount" to discountAmount)

    /**
     * The list is sent as it is, not mapped to titles like in the cart view event.
     */
    fun trackRemovedProducts(context: Context, products: List<Any>) = track("Removed From Cart", "Products" to products)

    fun trackWishlist(context: Context, products: List<Any>) = track("Added To Wishlist", "Products" to products)

    /**
     * Same attributes as trackProceedToCheckout; only the event name differs.
     */
    fun trackCheckoutStarted(
        context: Context, login: String, bagQuantity: Double?, subtotal: Double?, discountCode: String?,
        discount: Double?, products: ArrayList<Product>?, lastPayment: Boolean,
    ) = track("Checkout Started", "Logged In" to login, "Bag Quantity" to bagQuantity, "Subtotal" to subtotal,
        "Discount Code" to discountCode, "Discount" to discount, "Products" to products?.map { it.title }, "Last Payment" to lastPayment)

    /**
     * login is sent as given under Logged In, and lastPayment stays a boolean.
     */
    fun trackProceedToCheckout(
        context: Context, login: String, bagQuantity: Double?, subtotal: Double?, discountCode: String?,
        discount: Double?, products: ArrayList<Product>?, lastPayment: Boolean,
    ) = track("Proceed To Checkout", "Logged In" to login, "Bag Quantity" to bagQuantity, "Subtotal" to subtotal,
        "Discount Code" to discountCode, "Discount" to discount, "Products" to products?.map { it.title }, "Last Payment" to lastPayment)

    /**
     * price arrives here as text, not a number.
     */
    fun trackProductClick(context: Context, title: String?, price: String?, index: Int, screen: String) =
        track("Product Clicked", "Title" to title, "Price" to price, "Index" to index, "Screen" to screen)

    /**
     * images goes in as the whole list, where the Firebase view_item event sends only its count.
     */
    fun trackScreenView(
        screen: String, title: String?, variantTitle: String?, id: Long?, productType: String?, price: Double?,
        typeName: String, compareAtPrice: Double?, images: ArrayList<String>, rating: Double?, ratingCount: Int?,
        tags: String?, dispatchToday: Boolean, dispatchLabel: String?,
    ) = track("Product Viewed", "Screen" to screen, "Title" to title, "Variant" to variantTitle, "Id" to id,
        "Type" to productType, "Price" to price, "Sugar Type" to typeName, "Compare At Price" to compareAtPrice,
        "Images" to images, "Rating" to rating, "Rating Count" to ratingCount, "Tags" to tags,
        "Dispatch Today" to dispatchToday, "Dispatch Label" to dispatchLabel)

    /**
     * Builds its map inline rather than through track, so all fourteen values appear, null ones
     * included.
     */
    fun trackAddToCart(source: String, name: String?, variant: String?, productId: Long?, productType: String?, price: Double?, sugarType: String?, compareAtPrice: Double?, images: List<String>?, rating: Double?, ratingCount: Int?, tags: String?, preOrder: Boolean, dispatchLabel: String?) =
        WebEngage.get().analytics().track("Added To Cart", mapOf("source" to source, "name" to name, "variant" to variant, "product_id" to productId, "product_type" to productType, "price" to price, "sugar_type" to sugarType, "compare_at_price" to compareAtPrice, "images" to images, "rating" to rating, "rating_count" to ratingCount, "tags" to tags, "pre_order" to preOrder, "dispatch_label" to dispatchLabel))

    /** The customer the following events belong to. */
    fun setUserId(id: String?) = WebEngage.get().user().login(id)

    // The add-address screen's events.
    fun trackAddressAdded(context: Context, address1: String, address2: String, city: String, state: String, country: String) =
        track("Address Added", "Address1" to address1, "Address2" to address2, "City" to city, "State" to state, "Country" to country)

    /**
     * count stays a number, where the Firebase address_selected event sends it as text.
     */
    fun trackAddressSelected(activity: AppCompatActivity, type: String, count: Int) =
        track("Address Selected", "Type" to type, "Count" to count)

    /**
     * Shares the event name Added To Wishlist with trackWishlist but sends product fields instead
     * of a product list. Its parameter order differs from AnalyticsTracker2.logAddToWishlist,
     * which has no dispatch label or pre-order flag.
     */
    fun trackAddToWishlist(activity: AppCompatActivity, dispatchLabel: String?, productType: String?, name: String?, variant: String?, variantPrefix: String?, typePrefix: String?, source: String, image: String?, compareAtPrice: Double?, discount: Double?, price: Double, preOrder: Boolean) =
        track("Added To Wishlist", "source" to source, "name" to name, "variant" to variant, "product_type" to productType, "variant_prefix" to variantPrefix, "sugar_type" to typePrefix,
            "image" to image, "compare_at_price" to compareAtPrice, "discount" to discount, "price" to price, "pre_order" to preOrder, "dispatch_label" to dispatchLabel)
}
