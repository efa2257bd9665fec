package app.deeplink

import android.content.Context
import com.webengage.sdk.android.WebEngage
import com.app.sugarcosmetics.entity.product.Product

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

    // The cart screen's events.
    private fun track(event: String, vararg attributes: Pair<String, Any?>) {
        WebEngage.get().analytics().track(event, mapOf(*attributes))
    }

    fun trackCartView(
        bagQuantity: Double?, cartValue: Double?, discountCode: String?, products: ArrayList<Product>?, discountAmount: Double?,
    ) = track("Cart Viewed", "Bag Quantity" to bagQuantity, "Cart Value" to cartValue, "Discount Code" to discountCode,
        "Products" to products?.map { it.title }, "Discount Amount" to discountAmount)

    fun trackRemovedProducts(context: Context, products: List<Any>) = track("Removed From Cart", "Products" to products)

    fun trackWishlist(context: Context, products: List<Any>) = track("Added To Wishlist", "Products" to products)

    fun trackCheckoutStarted(
        context: Context, login: String, bagQuantity: Double?, subtotal: Double?, discountCode: String?,
        discount: Double?, products: ArrayList<Product>?, lastPayment: Boolean,
    ) = track("Checkout Started", "Logged In" to login, "Bag Quantity" to bagQuantity, "Subtotal" to subtotal,
        "Discount Code" to discountCode, "Discount" to discount, "Products" to products?.map { it.title }, "Last Payment" to lastPayment)

    fun trackProceedToCheckout(
        context: Context, login: String, bagQuantity: Double?, subtotal: Double?, discountCode: String?,
        discount: Double?, products: ArrayList<Product>?, lastPayment: Boolean,
    ) = track("Proceed To Checkout", "Logged In" to login, "Bag Quantity" to bagQuantity, "Subtotal" to subtotal,
        "Discount Code" to discountCode, "Discount" to discount, "Products" to products?.map { it.title }, "Last Payment" to lastPayment)

    fun trackProductClick(context: Context, title: String?, price: String?, index: Int, screen: String) =
        track("Product Clicked", "Title" to title, "Price" to price, "Index" to index, "Screen" to screen)

    fun trackScreenView(
        screen: String, title: String?, variantTitle: String?, id: Long?, productType: String?, price: Double?,
        typeName: String, compareAtPrice: Double?, images: ArrayList<String>, rating: Double?, ratingCount: Int?,
        tags: String?, dispatchToday: Boolean, dispatchLabel: String?,
    ) = track("Product Viewed", "Screen" to screen, "Title" to title, "Variant" to variantTitle, "Id" to id,
        "Type" to productType, "Price" to price, "Sugar Type" to typeName, "Compare At Price" to compareAtPrice,
        "Images" to images, "Rating" to rating, "Rating Count" to ratingCount, "Tags" to tags,
        "Dispatch Today" to dispatchToday, "Dispatch Label" to dispatchLabel)
}
