/*
 * Lets a token and refresh token, both nullable, travel through Android Parcels by writing and
 * reading the two strings in one fixed order.
 */
package com.app.sugarcosmetics.local_storage

import android.os.Parcel
import android.os.Parcelable

data class SecurityToken(var token: String?, var refresh_token: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(refresh_token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecurityToken> {
        override fun createFromParcel(parcel: Parcel): SecurityToken {
            // Arguments are evaluated left to right, so the first string read becomes token,
            // matching the write order in writeToParcel.
            return SecurityToken(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SecurityToken?> {
            return arrayOfNulls(size)
        }
    }
}
