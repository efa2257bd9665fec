// Stand-in for the maps library's LatLng (not served): a point's latitude and longitude.
package com.google.android.gms.maps.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Latitude and longitude are kept as given, while the maps library's LatLng clamps latitude to
 * -90..90 and wraps longitude.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(parcel: Parcel) = LatLng(parcel.readDouble(), parcel.readDouble())
            override fun newArray(size: Int) = arrayOfNulls<LatLng>(size)
        }
    }
}
