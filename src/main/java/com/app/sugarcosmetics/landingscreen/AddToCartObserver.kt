/*
 * Handles the landing page's add-to-cart response. When the server reports a failure, it shows the
 * server message in a long Snackbar. On success, it updates the cart state, animates the tapped
 * image, opens the add-to-cart sheet and sends the same product details to WebEngageTracker and
 * AnalyticsTracker2. Each handler calls the base class first.
 */
package com.app.sugarcosmetics.landingscreen

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.deeplink.AnalyticsTracker2
import app.deeplink.WebEngageTracker
import cart.CartUpdateHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.material.snackbar.Snackbar
import helpers.SugarTypeHelper

@Suppress("DEPRECATION")
class AddToCartObserver(private val activity: LandingPageActivity,
                        addToCartHttpHandler: AddToCartHttpHandler,
                        private val product : RecentlyViewedProduct?,
                        private val view : AppCompatImageView)
    : SugarNonBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(null, activity, addToCartHttpHandler){
    /**
     * The Snackbar anchors on the landing page's main view.
     */
    override fun responseIsOkWithFailFromSugarServer(addProductResponse: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer(addProductResponse)
        // A null response or a null message becomes the text "null" here, because Kotlin's
        // toString on a null receiver returns that string.
        val message = addProductResponse?.message.toString()
        val anchor = activity.findViewById<View>(R.id.lp_main)
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show()
    }
    override fun responseIsOkWithSuccessFromSugarServer(addProductResponse: ProductAddToCartResponse?){
        super.responseIsOkWithSuccessFromSugarServer(addProductResponse)
        // Every value below comes from the optional product. When the product is null, all of them
        // are null and are still passed to both trackers.
        val name = product?.title
        val variant = product?.variant_title
        val productId = product?.product_id
        val productCategory = product?.productCategory
        // Converts only when a price is present, so a missing price stays null and does not become
        // zero.
        val price = product?.product_price?.toDouble()
        val sugarType = SugarTypeHelper.getTypeName(product?.sugar_type)
        val regularPrice = product?.compare_at_price?.toDouble()
        val media = product?.images
        val averageRating = product?.rating?.average
        val count = product?.rating?.count
        val tag = product?.tags
        CartUpdateHelper.onProductAdded(activity)
        activity.playCartAnimationOf(view)
        // The sheet needs a non-null product, so it is skipped when no recently viewed product was
        // given. The trackers below still run.
        product?.let { activity.callShowAddToCartSheet(addProductResponse, it) }
        // Both trackers get the same fields in the same order under the label "Landing screen".
        // Only this call also passes a fixed false and an empty string.
        WebEngageTracker.trackAddToCart(
            "Landing screen",
            name,
            variant,
            productId,
            productCategory,
            price,
            sugarType,
            regularPrice,
            media,
            averageRating,
            count,
            tag,
            false,
            "")
        AnalyticsTracker2.trackAddToCart(activity,
            "Landing screen",
            name,
            variant,
            productId,
            productCategory,
            price,
            sugarType,
            regularPrice,
            media,
            averageRating,
            count,
            tag)
        println("done")
    }

}
