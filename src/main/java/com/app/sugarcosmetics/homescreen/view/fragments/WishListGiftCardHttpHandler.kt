/*
 * Sends the move-to-wishlist-with-gift-card request: execute calls the wish list view model with
 * the card and observes the result through WishListGiftCardObserver, which also receives the
 * product and variant for tracking.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class WishListGiftCardHttpHandler(private val fragment: CartFragment, private val card: WishListGiftCard,
                                  private val product: Product,private val variant: Variants, context: Context) :
    SugarHttpHandler(context) {
        override fun execute() {
        fragment.getWishListViewModel().moveToWishListWithGiftCard(card)?.observe(
            fragment,
            WishListGiftCardObserver(this, card, product, fragment, variant, fragment.activity)
        )
    }

}
