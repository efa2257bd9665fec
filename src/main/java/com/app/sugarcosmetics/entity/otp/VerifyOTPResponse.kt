package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The server's answer to a verified OTP; type says whether the phone has one customer, several, or none. */
class VerifyOTPResponse(var resbody: VerifyOTPResponsebody? = null, var type: Int? = null) : SugarResponse()

class VerifyOTPResponsebody(
    var phone: String? = null,
    var customerData: ArrayList<CustomerData>? = null,
    var email: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var id: String? = null,
    var token: String? = null,
    var refresh_token: String? = null,
    var platform: String? = null,
    var source: String? = null,
    var addresses: ArrayList<AddressV2>? = null,
)

/** One of the customer accounts of a phone number. */
data class CustomerData(val id: String?, val email: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomerData> {
        override fun createFromParcel(parcel: Parcel) = CustomerData(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<CustomerData?> = arrayOfNulls(size)
    }
}
