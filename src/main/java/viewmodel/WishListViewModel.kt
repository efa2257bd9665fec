package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.urlredirect.RedirectDTO
import com.app.sugarcosmetics.entity.urlredirect.Url
import repository.RedirectUrlRepository

/** The wish list's server calls; the landing page resolves its sections' links through it. */
class WishListViewModel : ViewModel() {
    fun getRedirectUrl(url: Url): LiveData<RedirectDTO>? = RedirectUrlRepository().request(url)
}
