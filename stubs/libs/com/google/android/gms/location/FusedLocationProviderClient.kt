// Stand-in for play-services-location (Google Play services is not on this host): location updates from the platform's LocationManager.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class FusedLocationProviderClient(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** High accuracy listens to GPS, any other priority to the network provider; each fix reaches the callback on looper. */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?) {
        val provider = if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) LocationManager.GPS_PROVIDER else LocationManager.NETWORK_PROVIDER
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        callback.listener = listener
        locationManager.requestLocationUpdates(provider, 0L, 0f, listener, looper ?: Looper.getMainLooper())
    }

    /** The callback gets no more fixes. */
    fun removeLocationUpdates(callback: LocationCallback) {
        callback.listener?.let { locationManager.removeUpdates(it) }
    }
}
