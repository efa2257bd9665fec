package com.app.sugarcosmetics.entity.guest_checkout

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

/**
 * The device's advertising id; the lookup blocks, so it runs off the main thread. A device without
 * Play services has none.
 */
class AdvertisingInfo(private val context: Context) {
    fun getAdvertisingId(): String? =
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: GooglePlayServicesNotAvailableException) {
            null
        }
}
