// Stand-in for the Places SDK's Place (not served): the name, address and position of a picked place.
package com.google.android.libraries.places.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Place(val name: String?, val address: String?, val latLng: LatLng?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeParcelable(latLng, flags)
    }

    override fun describeContents() = 0

    /** What a search asks of the place it delivers. */
    enum class Field { NAME, ADDRESS, LAT_LNG }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Place> {
            override fun createFromParcel(parcel: Parcel) =
                Place(parcel.readString(), parcel.readString(), parcel.readParcelable(LatLng::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<Place>(size)
        }
    }
}
