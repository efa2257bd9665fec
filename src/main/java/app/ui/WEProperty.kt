/*
 * Holds a property id with its detail and system maps, a weakly referenced Activity and an
 * impression-tracking flag, while the caching flag and campaign data stay mutable through explicit
 * getters and setters.
 */
package app.ui

import android.app.Activity
import model.CampaignData
import java.lang.ref.WeakReference

data class WEProperty(
    val context: WeakReference<Activity>,
    val id: String,
    private var shouldCache: Boolean = false,
    val propertyDetails: HashMap<String, Any?>,
    private var campaignData: CampaignData?,
    val systemData: HashMap<String, Any?>,
    val isAutoTrackImpression: Boolean = true
) {

    fun getCampaignData(): CampaignData? = campaignData
    fun getShouldCache(): Boolean = shouldCache

    fun setShouldCache(shouldCache: Boolean) {
        this.shouldCache = shouldCache
    }

    fun setCampaignData(campaignData: CampaignData?) {
        this.campaignData = campaignData
    }

}
