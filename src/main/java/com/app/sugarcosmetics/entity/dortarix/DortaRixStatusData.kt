/*
 * Wraps an optional DortaRixStatusObj as a Parcelable response so a payment status can travel
 * through an Android Parcel.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Same layout as DortaRixDraftOrderData: a 0/1 presence flag, then DortaRixStatusObj fields only when
 * the flag is 1.
 */
data class DortaRixStatusData(
        val resbody: DortaRixStatusObj?
) : SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val resbody = resbody
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // DortaRixStatusObj writes its txn_detail behind a flag of its own, so the parcel can
            // hold presence flags nested two levels deep.
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DortaRixStatusData> {
            override fun createFromParcel(parcel: Parcel): DortaRixStatusData {
                // A null resbody reads back from a lone 0 int; any nonzero flag makes the nested
                // CREATOR read the status fields.
                return DortaRixStatusData(
                        if (parcel.readInt() == 0) null else DortaRixStatusObj.CREATOR.createFromParcel(parcel))
            }

            // Returns an array of nulls sized for the caller to fill.
            override fun newArray(size: Int): Array<DortaRixStatusData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
