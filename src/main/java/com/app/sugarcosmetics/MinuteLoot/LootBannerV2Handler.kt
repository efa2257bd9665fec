/*
 * Fetches the loot banner status and routes it to LootBannerV2Observer, observed for the
 * activity's lifecycle.
 */
package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LootBannerV2Handler(
    private val activity: MinuteLootActivity
): SugarHttpHandler(activity) {
    override fun execute() {
        activity.lootBannerViewModel.getLootBannerStatus().observe(activity, LootBannerV2Observer(activity,  this))
    }
}
