package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import repository.LandingDataRepository

/** The catalogue's pages: a landing (campaign) page by its key. */
class CatalogViewModel : ViewModel() {
    fun fetchLandingData(key: String): LiveData<HomeMainResponseBodyV2>? = LandingDataRepository().request(key)
}
