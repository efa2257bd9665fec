/*
 * Holds a transaction's status, error code and error message as nullable strings and parcels them
 * in declaration order.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class DortaRixTxnObj(
        val status: String?,
        val error_code: String?,
        val error_message: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // DortaRixStatusObj reads these three strings inline between its flag and payment_method,
        // so changing their count or order here also shifts that parent's reads.
        parcel.writeString(status)
        parcel.writeString(error_code)
        parcel.writeString(error_message)
    }

    override fun describeContents(): Int {
        // Zero means that none of the parceled contents are file descriptors.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DortaRixTxnObj> {
            override fun createFromParcel(parcel: Parcel): DortaRixTxnObj {
                return DortaRixTxnObj(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DortaRixTxnObj?> {
                return arrayOfNulls(size)
            }
        }
    }
}
