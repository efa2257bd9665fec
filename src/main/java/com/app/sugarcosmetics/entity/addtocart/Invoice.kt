package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

/** The bill of a cart, as the server words its amounts. */
data class Invoice(
    val subtotal: String? = null,
    val taxes: String? = null,
    val discount_price: String? = null,
    val shipping: String? = null,
    val total: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        listOf(subtotal, taxes, discount_price, shipping, total).forEach { parcel.writeString(it) }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Invoice> {
            override fun createFromParcel(parcel: Parcel) =
                Invoice(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<Invoice>(size)
        }
    }
}
