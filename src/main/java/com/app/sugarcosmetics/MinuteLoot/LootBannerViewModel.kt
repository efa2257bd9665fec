package com.app.sugarcosmetics.MinuteLoot

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.homeV2.LootBannerResponse
import repository.LootBannerRepository

/** The raid screen's server call: whether a loot is live, with its banner and what the screen shows. */
class LootBannerViewModel : ViewModel() {
    fun getLootBannerStatus(): LiveData<LootBannerResponse> = LootBannerRepository().request(Unit)
}
