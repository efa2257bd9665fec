/*
 * Each request method creates a new repository and returns that repository's LiveData, so calling
 * twice gives two separate LiveData objects. The view model keeps no request state itself; product
 * is its only held value, written by the activity and observed by ProductFragment.
 */
package com.app.sugarcosmetics.productscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartCountReponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.ProductDetailResponse
import com.app.sugarcosmetics.entity.product.SimilarProductResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import repository.AddSingleProductRepository
import repository.CartCountRepository
import repository.NotifyProductRepository
import repository.ProductDetailRepository
import repository.ReferralMappingRepository
import repository.SimilarProductsRepository

/**
 * The view model is shared by the product screen and its fragment.
 */
class ProductScreenViewModel : ViewModel() {

    /**
     * Returns the cart count as LiveData, and may return null.
     */
    fun getCartCount(quantity: CartQuantity): LiveData<CartCountReponse>? = CartCountRepository().request(quantity)

    fun referralMappingForCustomer(request: ReferralMappingForCustomerRequest): LiveData<ReferralMappingResponse>? =
        ReferralMappingRepository().request(request)

    /**
     * The answer's message is what the product screen shows in its dialog.
     */
    fun notifyProduct(request: NotifyProduct): LiveData<NotifyProductResponse>? = NotifyProductRepository().request(request)

    /** The product the screen shows, as the server last sent it; its fragment shows it. */
    val product = MutableLiveData<Product?>()

    /**
     * A null handle is passed on to the repository unchanged.
     */
    fun productDetails(handle: String?): LiveData<ProductDetailResponse>? = ProductDetailRepository().request(handle)

    /**
     * The product screen passes the id from the product-details answer.
     */
    fun similarProducts(productId: String?): LiveData<SimilarProductResponse>? = SimilarProductsRepository().request(productId)

    /**
     * Adds one item of the given product to the cart.
     */
    fun addSingleProduct(product: SingleProduct): LiveData<ProductAddToCartResponse>? = AddSingleProductRepository().request(product)
}
