/*
 * Callback for the GWP bottom sheet: when a product is picked, the sheet closes and a
 * GiftWithProducts entry built from that product is added through the cart activity.
 */
package com.app.sugarcosmetics.cartscreen2

import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment

class GwpProductSelectedHandler(private val fragment: GwpBottomSheetFragment, private val cartActivity: CartActivityV2):GwpBottomSheetFragment.Callback()  {
    override fun onProductSelected(product: Product?) {
        // A null product is ignored and the sheet stays open.
        product?.let {
            fragment.dismiss()
                val gwpProduct=GiftWithProducts(
                    it.id,
                    it.variants?.get(0)?.id,null,1
                )
            cartActivity.applyForGwp(gwpProduct)

        }
    }
}
