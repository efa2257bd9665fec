/*
 * Sends one product to the cart through the landing activity's product view model and hands the
 * result to AddToCartResponseObserver, together with this handler, the product and the image view
 * to animate.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.appcompat.widget.AppCompatImageView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductHandler(val activity: LandingPageActivity, private val singleProduct: SingleProduct, private val product: Product,val view: AppCompatImageView) :SugarHttpHandler(activity, R.id.lp_main){
    override fun execute() {
        activity.productViewModel.addSingleProduct(singleProduct)?.observe(activity, AddToCartResponseObserver(activity, this, product, view))
    }
}
