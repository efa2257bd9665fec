package com.app.sugarcosmetics.entity.pincode

import com.app.sugarcosmetics.entity.JsonParcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** Whether the server delivers to a pincode, and whether cash on delivery is offered there (1). */
class PincodeVerifyResponse(var resbody: PincodeVerifyResbody? = null) : SugarResponse(), JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(PincodeVerifyResponse::class.java)
    }
}

data class PincodeVerifyResbody(var pincode: String? = null, var city: String? = null, var state: String? = null, var pincode_cod: Int? = null)
