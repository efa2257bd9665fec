package com.app.sugarcosmetics.entity.address

import android.os.Parcel
import android.os.Parcelable

/** A saved address as the local store keeps it: the line and pincode that prefill a new address. */
data class Address(var address2: String? = null, var zip: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address2)
        parcel.writeString(zip)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel) = Address(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }
}
