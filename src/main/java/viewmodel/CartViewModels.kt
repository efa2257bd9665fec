package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import repository.AddSingleProductRepository
import repository.NotifyProductRepository

/** The cart's server calls that other screens make: add a product, ask to be told when one is back. */
class CartViewModel : ViewModel() {
    fun addSingleProduct(product: SingleProduct): LiveData<ProductAddToCartResponse>? = AddSingleProductRepository().request(product)

    fun notifyProduct(request: NotifyProduct): LiveData<NotifyProductResponse>? = NotifyProductRepository().request(request)
}

class CheckoutViewModel : ViewModel()

class CouponViewModel : ViewModel()
