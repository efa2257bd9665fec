/*
 * After the move-to-wishlist request succeeds, reports the event to WebEngageTracker and
 * AnalyticsTracker2, shows an added-to-wishlist dialog and refreshes the cart, in that order.
 * Nearly every tracked field comes from the product's first variant; the separate variant argument
 * only feeds the social media prefix. Both trackers get the same values and the fixed source label
 * "cart screen".
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.deeplink.AnalyticsTracker2
import app.deeplink.WebEngageTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import helpers.SugarTypeHelper
import dialog.MessageDialog

class WishListGiftCardObserver(wishListGiftCardHttpHandler: WishListGiftCardHttpHandler, private val card: WishListGiftCard,private val
product: Product,private val fragment: CartFragment,private val variant: Variants,activity: FragmentActivity?)
    : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, wishListGiftCardHttpHandler) {

    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(sugarResponse)
        val cartQty = card.cart?.quantity
        val sugarProductDataType = card.cart?.sugar_product_type

        val product_name: String? = product.title
        // get(0) needs a non-empty variants list whenever the list is non-null; a null list makes
        // these values null.
        val variant_name: String? = product.variants?.get(0)?.title
        val variant_id = product.variants?.get(0)?.id
        val variant_price = product.variants?.get(0)?.price
        val product_id = product.id
        val prefixSocialMedia = fragment.getPrefixSocialMedia(variant)
        val prefixProductType = SugarTypeHelper.getPrefix(product.sugar_type)
        val product_type = product.product_type
        val compareAtPrice = product.variants?.get(0)?.compare_at_price
        // Discount is the compare-at price minus the first variant's price, e.g. 500 and 350 give
        // 150.0. With no compare-at price it is null, and a null price throws on !!.
        val discount = if(compareAtPrice!=null){ compareAtPrice.toDouble().minus(product.variants?.get(0)?.price!!)}else{null}
        val preOrderShipping = product.variants?.get(0)?.dispatch_label
        val dispatch_Date = product.variants?.get(0)?.dispatch_date
        // Without a dispatch date the item counts as not pre-ordered; otherwise the fragment
        // decides from the date.
        val preOrder = if (dispatch_Date != null) fragment.isPreOrder(dispatch_Date) else false

        WebEngageTracker.trackAddToWishlist(appCompatActivity,preOrderShipping,product_type,product_name,variant_name,
            prefixSocialMedia,prefixProductType,"cart screen",product.image?.src,product.variants?.get(0)?.compare_at_price?.toDouble(),
            discount,product.variants?.get(0)?.price!!, preOrder)

        AnalyticsTracker2.logAddToWishlist(appCompatActivity,product_type,product_name,variant_name,prefixSocialMedia,prefixProductType,
           "cart screen", product.image?.src, product.variants?.get(0)?.compare_at_price?.toDouble(), discount,product.variants?.get(0)?.price!!)

        MessageDialog(fragment.activity as AppCompatActivity).show(
            fragment.resources.getString(
                R.string.added_to_wishlist
            )
        )
        // Refreshes the cart last, after both trackers and the dialog have run.
        fragment.refreshCart()
    }
}
