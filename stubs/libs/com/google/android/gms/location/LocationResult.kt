// Stand-in for play-services-location (Google Play services is not on this host): the fixes of one update, newest last.
package com.google.android.gms.location

import android.location.Location

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location?
        get() = locations.lastOrNull()
}
