/*
 * Describes a payment status with an optional transaction detail and parcels it as two strings, a
 * 0/1 flag followed by the DortaRixTxnObj fields when present, then payment_method.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class DortaRixStatusObj(
        val status: String?,
        val status_id: String?,
        val txn_detail: DortaRixTxnObj?,
        val payment_method: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(status_id)
        val txn_detail = txn_detail
        if (txn_detail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            txn_detail.writeToParcel(parcel, flags)
        }
        // payment_method comes after the nested transaction, so reading it depends on
        // DortaRixTxnObj.CREATOR reading exactly the three strings it wrote.
        parcel.writeString(payment_method)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DortaRixStatusObj> {
            override fun createFromParcel(parcel: Parcel): DortaRixStatusObj {
                // With txn_detail null the parcel holds status, status_id, a 0 int and
                // payment_method, so the third read returns 0 and no DortaRixTxnObj is built.
                return DortaRixStatusObj(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else DortaRixTxnObj.CREATOR.createFromParcel(parcel),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DortaRixStatusObj?> {
                return arrayOfNulls(size)
            }
        }
    }
}
