/*
 * Sends one product to the cart from the landing page and routes the response to an
 * AddToCartObserver, which gets this handler, the optional recently viewed product and the tapped
 * image.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.appcompat.widget.AppCompatImageView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.RecentlyViewedProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

@Suppress("OBSOLETE_COMPILER_ARGUMENT")
class AddToCartHttpHandler(private val activity: LandingPageActivity, private val singleProduct: SingleProduct, private val recentProduct : RecentlyViewedProduct?,private val view : AppCompatImageView)
    : SugarHttpHandler(activity,R.id.lp_main) {
    override fun execute() {
        // If addSingleProduct returns null, no observer is attached and no callback runs. Each
        // call adds a new observer.
        activity.productViewModel.addSingleProduct(singleProduct)?.observe(activity,
            AddToCartObserver(activity, this@AddToCartHttpHandler,recentProduct, view))
    }
}
