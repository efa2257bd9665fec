/*
 * Carries a pincode check's result through Android parcels. writeToParcel writes the status id,
 * the message and the detail in that order, and CREATOR reads them back in the same order. It
 * builds the response from the detail, then sets the inherited status and message, so both methods
 * must keep one field order.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The answer to a serviceability check; its parcel keeps the message and the pincode's detail. */
class PincodeVerifyResponse(val resbody: PincodeDetail? = null) : SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(statusId)
        parcel.writeString(message)
        parcel.writeParcelable(resbody, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PincodeVerifyResponse> {
            override fun createFromParcel(parcel: Parcel): PincodeVerifyResponse {
                // readValue pairs with writeValue, so a null statusId comes back as null.
                val statusId = parcel.readValue(null) as Int?
                val message = parcel.readString()
                // PincodeDetail's class loader lets the nested parcelable be found when it is
                // read.
                return PincodeVerifyResponse(parcel.readParcelable(PincodeDetail::class.java.classLoader)).also {
                    it.statusId = statusId
                    it.message = message
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<PincodeVerifyResponse>(size)
        }
    }
}
