/*
 * Holds a phone number used to ask for an OTP and parcels it field by field.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

/** Asks the server to send an OTP to a phone number. */
data class SendOtp(var phone_no: String?, var platform: String? = null, var user_status: String? = null) : Parcelable {

    /**
     * The write order phone_no, platform, user_status must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone_no)
        parcel.writeString(platform)
        parcel.writeString(user_status)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<SendOtp> {
        override fun createFromParcel(parcel: Parcel) = SendOtp(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SendOtp?> = arrayOfNulls(size)
    }
}
