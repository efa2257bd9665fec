/*
 * Carries a draft-order response and flattens it into an Android Parcel and back. writeToParcel
 * emits the fields in constructor order, and CREATOR.createFromParcel reads them back in that same
 * order, so the two must change together. Nested Invoice and DortaRixBody values are written
 * inline after their presence flags and rebuilt by their own CREATORs, which must consume exactly
 * what their writeToParcel produced.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DortaRixDraftDataResBody(
        var dortarix_order_id: String?,
        var payment_gateway: Int?,
        var dortarix_customer_id: String?,
        var receipt: String?,
        var invoice: Invoice?,
        val dortarix: DortaRixBody?,
        val sdk_payload: String? = null
) : SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dortarix_order_id)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val payment_gateway = payment_gateway
        if (payment_gateway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payment_gateway)
        }
        parcel.writeString(dortarix_customer_id)
        parcel.writeString(receipt)
        val invoice = invoice
        if (invoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Invoice writes its own fields inline here, so its CREATOR must read exactly those
            // fields before the dortarix flag is read.
            invoice.writeToParcel(parcel, flags)
        }
        val dortarix = dortarix
        if (dortarix == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dortarix.writeToParcel(parcel, flags)
        }
        // sdk_payload is written even when left at its null default; writeString marks null
        // itself, so it needs no flag.
        parcel.writeString(sdk_payload)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DortaRixDraftDataResBody> {
            override fun createFromParcel(parcel: Parcel): DortaRixDraftDataResBody {
                // For example, a gateway of 3 was written as 1 then 3, so the flag read is 1 and
                // the next readInt yields 3, while a 0 flag yields null with no second read.
                return DortaRixDraftDataResBody(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Invoice.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) DortaRixBody.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DortaRixDraftDataResBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
