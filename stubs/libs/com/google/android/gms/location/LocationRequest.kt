// Stand-in for play-services-location (Google Play services is not on this host): the priority of a request.
package com.google.android.gms.location

class LocationRequest {
    private var requestedPriority = PRIORITY_BALANCED_POWER_ACCURACY

    val priority: Int
        get() = requestedPriority

    fun setPriority(priority: Int): LocationRequest = apply { requestedPriority = priority }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    }
}
