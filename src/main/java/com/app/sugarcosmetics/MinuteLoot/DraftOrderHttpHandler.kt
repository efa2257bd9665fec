/*
 * Sends a loot draft order through the activity's passViewModel and hands the response to
 * DraftOrderObserver, observed for the activity's lifecycle.
 */
package com.app.sugarcosmetics.MinuteLoot

import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class DraftOrderHttpHandler(
    private val order: DraftOrder,
    private val activity: MinuteLootActivity
): SugarHttpHandler() {
    override fun execute() {
        println("Loot Draft Order Object$order")
        val liveData = activity.passViewModel.requestDraftOrderAlt(order)
        liveData.observe(activity, DraftOrderObserver(activity, this))
    }
}
