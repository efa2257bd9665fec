/*
 * Describes a deliverable pincode and parcels its four fields in a fixed order.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcel
import android.os.Parcelable

/** A pincode the shop delivers to: pincode_cod 1 when cash on delivery is taken there, else 0. */
data class PincodeDetail(val pincode_cod: Int? = null, val city: String? = null, val state: String? = null, val pincode_prepaid: Int? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null Int as null, where writeInt would need a value; readValue(null)
        // restores it as null, not 0.
        parcel.writeValue(pincode_cod)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeValue(pincode_prepaid)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PincodeDetail> {
            // Reads cod, city, state and prepaid in write order; swapping two reads would mix up
            // the strings or fail the Int casts.
            override fun createFromParcel(parcel: Parcel) =
                PincodeDetail(parcel.readValue(null) as Int?, parcel.readString(), parcel.readString(), parcel.readValue(null) as Int?)

            override fun newArray(size: Int) = arrayOfNulls<PincodeDetail>(size)
        }
    }
}
