/*
 * Handles the reply to an add-to-cart request made from a product image on the landing screen. On
 * success it updates the cart state, plays a short sound, animates the tapped view into the bag,
 * opens the add-to-cart sheet with the response and sends an add-to-cart event built from the
 * product and its first variant. On failure it leaves everything to the base observer.
 */
package com.app.sugarcosmetics.landingscreen

import android.media.MediaPlayer
import androidx.appcompat.widget.AppCompatImageView
import app.deeplink.WebEngageTracker
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import cart.CartUpdateHelper
import helpers.SugarTypeHelper

class AddToCartResponseObserver(val activity: LandingPageActivity, val handler: AddSingleProductHandler, val product: Product, val view:AppCompatImageView) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        CartUpdateHelper.onProductAdded(activity)
        val name=product.title
        val variantTitle=product.variants?.get(0)?.title
        val id=product.id?.toLong()
        val type=product.product_type
        val price=product.variants?.get(0)?.price
        val sugarType=SugarTypeHelper.getTypeName(product.sugar_type)
        val compareAtPrice= product.variants?.get(0)?.compare_at_price
        val regularPrice=activity.parseCompareAtPriceOf(compareAtPrice)
        var images=ArrayList<String>()
        val tags=product.tags
        
        // A missing images list leaves images empty. A null src is recorded as the text "null".
        product.images?.indices?.forEach {
            images.add(product.images?.get(it)?.src.toString())
        }
        // MediaPlayer.create returns null when the sound can't be prepared. Each later call is
        // null-safe, so the rest of the success path still runs.
        val mediaPlayer = MediaPlayer.create(handler.getContext(), R.raw.add_to_cart_sound)
        mediaPlayer?.setVolume(0.2f, 0.2f) // Adjust volume here (0.0 - 1.0)
        // No reference to the player is kept, so it releases itself once the sound finishes.
        mediaPlayer?.setOnCompletionListener { it.release() }
        mediaPlayer?.start()
        activity.playCartAnimationOf(view)
        activity.callShowAddToCartSheet(response, product)
        WebEngageTracker.trackAddToCart("Landing screen",name,variantTitle,id,type,price,sugarType,regularPrice,images,0.0,0,tags,false,"")
    }

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        // The base shows the server's message.
        super.responseIsOkWithFailFromSugarServer(response)
    }
}
