/*
 * Holds a customer's address and moves it between Android components through a Parcel.
 * writeToParcel writes the 22 values one by one with writeValue, in the order values() lists them.
 * CREATOR reads them back in that same order, so the two must change together. The Java-facing
 * constructor passes its 22 values on unchanged.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcel
import android.os.Parcelable

/**
 * A customer's address as the server keeps it. Java builds it with all 22 values and a mask whose
 * bits name the positions left at their default (every default is null).
 */
data class AddressV2(
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val country: String? = null,
    val default: Boolean? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val phone: String? = null,
    val province: String? = null,
    val zip: String? = null,
    val company: String? = null,
    val province_code: String? = null,
    val country_name: String? = null,
    val id: String? = null,
    val customer_id: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    var email: String? = null,
    val mobile: String? = null,
    val platform: String? = null,
    val riskFlag: String? = null,
    val name: String? = null,
) : Parcelable {

    /**
     * mask and marker are never read: each position gets the value passed, so a position the mask
     * marks must be passed as null to end up at its default.
     */
    constructor(
        address1: String?, address2: String?, city: String?, country: String?, default: Boolean?, first_name: String?,
        last_name: String?, phone: String?, province: String?, zip: String?, company: String?, province_code: String?,
        country_name: String?, id: String?, customer_id: String?, latitude: String?, longitude: String?, email: String?,
        mobile: String?, platform: String?, riskFlag: String?, name: String?, mask: Int, marker: Any?,
    ) : this(
        address1, address2, city, country, default, first_name, last_name, phone, province, zip, company, province_code,
        country_name, id, customer_id, latitude, longitude, email, mobile, platform, riskFlag, name,
    )

    private fun values() = listOf(
        address1, address2, city, country, default, first_name, last_name, phone, province, zip, company, province_code,
        country_name, id, customer_id, latitude, longitude, email, mobile, platform, riskFlag, name,
    )

    /**
     * writeValue tags each value with its type, so a null is written as a null tag and reads back
     * as null rather than as an empty string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = values().forEach { parcel.writeValue(it) }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressV2> {
            override fun createFromParcel(parcel: Parcel): AddressV2 {
                // Reads one tagged value as a String?; the fifth read, default, is taken as a
                // Boolean? instead.
                fun s() = parcel.readValue(AddressV2::class.java.classLoader) as String?
                return AddressV2(
                    s(), s(), s(), s(), parcel.readValue(null) as Boolean?, s(), s(), s(), s(), s(), s(), s(),
                    s(), s(), s(), s(), s(), s(), s(), s(), s(), s(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AddressV2>(size)
        }
    }
}

/** The customer's default address. */
class DefaultAddressResponse(var resbody: AddressV2? = null) : com.app.sugarcosmetics.sugar_customs.SugarResponse()
