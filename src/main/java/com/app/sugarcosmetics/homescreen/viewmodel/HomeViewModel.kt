package com.app.sugarcosmetics.homescreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse
import repository.HomeDataRepository
import repository.LootBannerRepository
import repository.RecentlyViewedRepository

/** The home tab's server calls: its sections, the live sections of the named rows, the loot banner, recently viewed. */
class HomeViewModel : ViewModel() {

    fun homeData(): LiveData<HomeMainResponseBodyV2>? = HomeDataRepository().request(false)

    fun liveSections(): LiveData<HomeMainResponseBodyV2> = HomeDataRepository().request(true)

    fun lootBannerStatus(): LiveData<LootBannerResponse> = LootBannerRepository().request(Unit)

    fun recentlyViewedProducts(customerId: String): LiveData<RecentlyViewedProductResponse>? =
        RecentlyViewedRepository().request(customerId)
}
