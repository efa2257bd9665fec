package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

/** A product line of a cart. */
data class Product(val id: Long? = null, val title: String? = null, val quantity: Int? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeValue(quantity)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel) =
                Product(parcel.readValue(null) as Long?, parcel.readString(), parcel.readValue(null) as Int?)

            override fun newArray(size: Int) = arrayOfNulls<Product>(size)
        }
    }
}
