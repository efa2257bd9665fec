/*
 * Fetches recently viewed products for the given string, which is passed to the service call as is
 * rather than wrapped in a map.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse

class RecentlyViewedRepository : BaseRepository<String, RecentlyViewedProductResponse>() {
    override fun request(arg: String): LiveData<RecentlyViewedProductResponse> =
        enqueue(RecentlyViewedProductResponse::class.java) { it.recentlyViewedProducts(arg) }

    override fun resourcePath() = "product"
}
