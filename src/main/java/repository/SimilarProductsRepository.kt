package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.SimilarProductResponse

/** The products like the one whose id is given. */
class SimilarProductsRepository : BaseRepository<String?, SimilarProductResponse>() {
    override fun request(arg: String?): LiveData<SimilarProductResponse> =
        enqueue(SimilarProductResponse::class.java) { it.similarProducts(mapOf("product_id" to arg)) }

    override fun resourcePath() = "product"
}
