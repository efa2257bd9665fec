/*
 * Loads a product's details by sending its handle under the key "handle"; a null handle is put
 * into the map unchanged.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.ProductDetailResponse

/** A product by its handle. */
class ProductDetailRepository : BaseRepository<String?, ProductDetailResponse>() {
    override fun request(arg: String?): LiveData<ProductDetailResponse> =
        enqueue(ProductDetailResponse::class.java) { it.productDetails(mapOf("handle" to arg)) }

    override fun resourcePath() = "product"
}
