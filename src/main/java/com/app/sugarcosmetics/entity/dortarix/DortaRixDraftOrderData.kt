/*
 * Wraps an optional DortaRixDraftDataResBody as a Parcelable response, writing a 0/1 presence flag
 * followed, only when the flag is 1, by the body's own fields.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DortaRixDraftOrderData(
        val resbody: DortaRixDraftDataResBody?
) : SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val resbody = resbody
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DortaRixDraftOrderData> {
            override fun createFromParcel(parcel: Parcel): DortaRixDraftOrderData {
                // The flag is read first, and only on a nonzero value is the same parcel handed to
                // the body's CREATOR, which reads the body's fields in write order.
                return DortaRixDraftOrderData(
                        if (parcel.readInt() == 0) null else DortaRixDraftDataResBody.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<DortaRixDraftOrderData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
