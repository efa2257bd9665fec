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
    /** The login screen's form; the three slots it leaves empty are fields this store does not keep. */
    constructor(
        email: String?, unused1: String?, unused2: String?, first_name: String?, last_name: String?,
        login_type: String?, unused3: String?, id: String?, phoneNumber: String?,
    ) : this(id, first_name, last_name, email, phoneNumber, login_type)

    companion object {
        @JvmField
        val CREATOR = JsonParcelable.Creator(UserObject::class.java)
    }
}
