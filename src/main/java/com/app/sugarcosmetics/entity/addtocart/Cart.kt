package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Product

/** A customer's cart: its products, the gifts that come with them, and the bill. */
data class Cart(
    val products: ArrayList<Product>? = null,
    val gwp_products: ArrayList<Product>? = null,
    val invoice: Invoice? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(products)
        parcel.writeTypedList(gwp_products)
        parcel.writeParcelable(invoice, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cart> {
            override fun createFromParcel(parcel: Parcel) = Cart(
                parcel.createTypedArrayList(Product.CREATOR),
                parcel.createTypedArrayList(Product.CREATOR),
                parcel.readParcelable(Invoice::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<Cart>(size)
        }
    }
}
