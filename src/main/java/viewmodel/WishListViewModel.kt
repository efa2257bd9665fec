package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import repository.RedirectUrlRepository
import repository.ServiceCall
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard

/** The wish list's server calls; the landing page resolves its sections' links through it. */
class WishListViewModel : ViewModel() {
    fun getRedirectUrl(url: Url): LiveData<RedirectDTO>? = RedirectUrlRepository().request(url)

    /** Moves a gift-card line of the cart to the wishlist; the server answers with the cart that is left. */
    fun moveToWishListWithGiftCard(card: WishListGiftCard): LiveData<CartDetailResponse>? =
        ServiceCall("wishlist", CartDetailResponse::class.java, SugarCosmeticService::moveToWishlist).request(card)
}
