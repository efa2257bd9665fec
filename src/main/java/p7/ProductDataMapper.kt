package p7

import com.app.sugarcosmetics.entity.product.Product

/** The cart's products as the coupon screen reads them. */
object ProductDataMapper {
    fun toProductDataList(products: ArrayList<Product>?): ArrayList<Product> = ArrayList(products.orEmpty())
}
