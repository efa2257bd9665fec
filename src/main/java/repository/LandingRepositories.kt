package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url

/** Puts one variant of a product into the caller's cart. */
class AddSingleProductRepository : BaseRepository<SingleProduct, ProductAddToCartResponse>() {
    override fun request(arg: SingleProduct): LiveData<ProductAddToCartResponse> =
        enqueue(ProductAddToCartResponse::class.java) { it.addSingleProduct(arg) }

    override fun resourcePath() = "cart"
}

/** A landing (campaign) page by its key: sections, logo, toolbar colours and Lottie overlay. */
class LandingDataRepository : BaseRepository<String, HomeMainResponseBodyV2>() {
    override fun request(arg: String): LiveData<HomeMainResponseBodyV2> =
        enqueue(HomeMainResponseBodyV2::class.java) { it.fetchLandingData(mapOf("key" to arg)) }

    override fun resourcePath() = "catalog"
}

/** Resolves a section's link into the type and handle of the page it leads to. */
class RedirectUrlRepository : BaseRepository<Url, RedirectDTO>() {
    override fun request(arg: Url): LiveData<RedirectDTO> = enqueue(RedirectDTO::class.java) { it.getRedirectUrl(arg) }

    override fun resourcePath() = "url"
}
