/*
 * Holds three nullable strings and parcels them in declaration order, so the reader must stay in
 * step with the writer.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class DortaRixLater(
        val appName: String?,
        val payKey: String?,
        val payType: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString records null itself, so these fields need no presence flag and read back as
        // null when unset.
        parcel.writeString(appName)
        parcel.writeString(payKey)
        parcel.writeString(payType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DortaRixLater> {
            override fun createFromParcel(parcel: Parcel): DortaRixLater {
                // Reads appName, payKey and payType in the order they were written; reordering
                // either side would swap values without any error.
                return DortaRixLater(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<DortaRixLater?> {
                return arrayOfNulls(size)
            }
        }
    }
}
