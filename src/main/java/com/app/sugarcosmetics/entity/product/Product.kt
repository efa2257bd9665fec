package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.home.Variants

/** A product line of a cart; a product page also sends its handle, type, image and variants (not parcelled). */
data class Product @JvmOverloads constructor(
    val id: Long? = null, val title: String? = null, val quantity: Int? = null,
    val handle: String? = null, val product_type: String? = null, val image: Image? = null, val variants: ArrayList<Variants>? = null,
) : Parcelable {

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
