package com.app.sugarcosmetics.local_storage

import com.app.sugarcosmetics.entity.JsonParcelable

/** The logged-in customer as the local stores keep it. */
data class UserObject(
    var id: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var login_type: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(UserObject::class.java)
    }
}
