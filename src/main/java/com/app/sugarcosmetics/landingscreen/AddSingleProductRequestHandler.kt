/*
 * Adds one product to the cart through the landing activity's cart view model and routes the reply
 * to AddSingleProductResponseObserver.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

/**
 * The activity owns the observation's lifecycle and is passed to the base handler. The
 * landingActivity only supplies the cart view model and is forwarded to the observer.
 */
class AddSingleProductRequestHandler(val activity: AppCompatActivity,
                                     private val landingActivity: LandingPageActivity,
                                     private val singleProduct: SingleProduct, private val product: Product
) :
    SugarHttpHandler(activity, R.id.lp_main) {
    override fun execute(){
        // A null LiveData skips the request with no result callback.
        landingActivity.cartViewModel.addSingleProduct(singleProduct)?.observe(activity, AddSingleProductResponseObserver(activity, this, product, singleProduct, landingActivity))
    }
}
