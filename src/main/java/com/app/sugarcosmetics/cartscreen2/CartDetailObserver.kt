/*
 * Handles the cart-details reply fetched on the way to payment and decides whether checkout may go
 * on. For a non-null body it sends a checkout-start analytics event and records the discount text
 * currently on screen. It then asks the activity about stock and quantity limits. Out-of-stock
 * items open a bottom sheet, a broken per-product or whole-bag limit shows a dialog, and a cart
 * that passes every check moves to the login check through LoginStatusCallback with the returned
 * cart. GotoPaymentPageHandler creates this observer and is passed on as its handler.
 */
package com.app.sugarcosmetics.cartscreen2

import android.widget.TextView
import app.deeplink.AnalyticsTracker
import analytics.AppLinkTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import session.SessionHelper
import dialog.MessageDialog

class CartDetailObserver(
   val activity: CartActivityV2,
    private val handler: GotoPaymentPageHandler,
) :
    SugarNonBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(
        null,
        activity,handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        var maxItemsInfo: Int? = null

        if (response != null) {
            val resbody = response.resbody
            if (resbody!=null) {
                println("CartActivityFirstTime: Cart Not Null")
                // A missing bag quantity or invoice total throws inside this block, which skips
                // only the analytics event; the discount and stock checks below still run.
                try {
                    val totalValue: Int = resbody.bag_quantity!!.toInt()
                    val totalPrice = resbody.invoice!!.total!!.toDouble()
                    AnalyticsTracker.trackInitiateCheckout(activity, totalValue, totalPrice)
                    println("CartActivityFirstTime: Facebook Event called")
                } catch (ignored: Exception) {
                }

                // The discount is read from the text view the activity last rendered, not from the
                // reply; if the view is missing, the value sent is the string "null".
                val discountValue: TextView? = activity.findViewById(R.id.value_text_view_discount)
                AppLinkTracker.trackDiscountValue(
                    activity,
                    discountValue?.text.toString().trim()
                )
                val maxQty: CartMaxQty? = resbody.cartMaxQty
                if (activity.hasNoOutOfStockItems) {
                    // The per-product limit is checked before the whole-bag limit, so a cart that
                    // breaks both shows only the per-item message. For example, with per_item 3
                    // and overall 10, four units of one product stop here even if the bag holds
                    // fewer than ten.
                    if (!activity.isWithinMaxQty(maxQty, resbody)) {
                        // Extract the per_item value and assign it to maxItemsInfo
                        maxItemsInfo = maxQty?.per_item
                        MessageDialog(activity).show(
                            "Max $maxItemsInfo units allowed per product. Please reduce items to proceed"
                        )
                    } else {
                        if (!activity.isQuantityWithinLimit(maxQty, resbody)) {
                            // Extract the overall value and assign it to maxItemsInfo
                            maxItemsInfo = maxQty?.overall
                            MessageDialog(activity).show(
                                "Oops, the bag is heavy! Reduce number of products in bag to $maxItemsInfo or less to proceed"
                            )
                        }
                        else {
                            println("CartActivityFirstTime: No Product OOS")
                            AnalyticsTracker.trackCheckout(activity)
                            // Only a cart with no out-of-stock items and within both limits
                            // reaches this point; the reply body goes along so the callback can
                            // choose payment, address or login.
                            SessionHelper.checkLoginStatus(
                                activity,
                                LoginStatusCallback(activity, resbody)
                            )

                        }
                    }
                } else {
                    // With out-of-stock items, products from outOfStockGifts are appended to the
                    // outOfStockProducts list, which then goes to showOutOfStockBottomSheet. Nothing is
                    // shown if that list is null.
                    if (activity.outOfStockGifts != null || activity.outOfStockProducts != null
                    ) {
                        val products = activity.outOfStockGifts as Collection<Product>
                        activity.outOfStockProducts?.addAll(products)
                    }
                    activity.outOfStockProducts
                        ?.let { outOfStockProducts -> activity.showOutOfStockBottomSheet(outOfStockProducts) }
                }
            }

        }
    }
}
