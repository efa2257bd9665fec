/*
 * Fetches loot banner status for LootBannerObserver; activity is lateinit and must be assigned
 * before execute runs.
 */
package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class LootBannerHandler: SugarHttpHandler() {
    lateinit var activity: MinuteLootActivity
    override fun execute() {
        activity.lootBannerViewModel.getLootBannerStatus().observe(activity, LootBannerObserver(activity,  this))
    }
}
