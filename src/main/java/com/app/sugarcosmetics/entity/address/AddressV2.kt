package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.entity.JsonParcelable

/** A delivery address as the checkout uses it. */
data class AddressV2(
    var id: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var province: String? = null,
    var zip: String? = null,
    var phone: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(AddressV2::class.java)
    }
}

/** The customer's default address. */
class DefaultAddressResponse(var resbody: AddressV2? = null) : com.app.sugarcosmetics.sugar_customs.SugarResponse()
