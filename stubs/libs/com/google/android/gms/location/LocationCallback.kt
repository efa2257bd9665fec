// Stand-in for play-services-location (Google Play services is not on this host): receives each location update.
package com.google.android.gms.location

abstract class LocationCallback {
    internal var listener: android.location.LocationListener? = null

    open fun onLocationResult(locationResult: LocationResult) {}
}
