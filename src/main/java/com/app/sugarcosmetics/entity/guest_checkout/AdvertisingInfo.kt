package com.app.sugarcosmetics.entity.guest_checkout

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** The device's advertising id; the lookup blocks, so it runs off the main thread. */
class AdvertisingInfo(private val context: Context) {
    fun getAdvertisingId(): String? = AdvertisingIdClient.getAdvertisingIdInfo(context).id
}
