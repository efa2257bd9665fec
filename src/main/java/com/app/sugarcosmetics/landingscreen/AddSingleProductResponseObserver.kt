/*
 * Handles the reply to a single-product add-to-cart request. On success it runs the base success
 * step, tells CartUpdateHelper that a product was added, shows the server message in a dialog and
 * reads the product's first variant details, using landingActivity for the stock label and the
 * parsed compare-at price. On failure it only shows the server message.
 */
package com.app.sugarcosmetics.landingscreen

import androidx.appcompat.app.AppCompatActivity
import cart.CartUpdateHelper
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import helpers.SugarTypeHelper
import dialog.MessageDialog

class AddSingleProductResponseObserver(
    val activity: AppCompatActivity,
    handler: AddSingleProductRequestHandler,
    private val product: Product,
    private val singleProduct: SingleProduct,
    private val landingActivity: LandingPageActivity
) :
    SugarBlockingUiNetworkObserver<ProductAddToCartResponse?, RefreshTokenMainRespone?>(
        activity,
        handler
    ) {
    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        CartUpdateHelper.onProductAdded(appCompatActivity)
        // A null response or message reaches the dialog as the text "null", since toString on a
        // null receiver gives that string.
        MessageDialog(activity).show(response?.message.toString())
        val variant = product.variants?.getOrNull(0)
        System.out.println("Add To Cart")
        val name=product.title
        val variantTitle=product.variants?.get(0)?.title
        val id=singleProduct.product_id
        val type=product.product_type
        val price=product.variants?.get(0)?.price
        val firstVariant= product.variants?.get(0)
        val stock=landingActivity.stockLabelOf(firstVariant)
        val sugarType=SugarTypeHelper.getTypeName(product.sugar_type)
        val variantCount=product.variants?.size
        val compareAtPrice= product.variants?.get(0)?.compare_at_price
        val regularPrice=landingActivity.parseCompareAtPriceOf(compareAtPrice)
    }

    /**
     * Calls the base fail step with no argument, then shows the server message itself.
     */
    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        MessageDialog(activity).show(response?.message.toString())
    }
}
