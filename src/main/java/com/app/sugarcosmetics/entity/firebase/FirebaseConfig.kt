/*
 * Holds values read from remote config, such as the update prompt and the logo.
 */
package com.app.sugarcosmetics.entity.firebase

/** Remote-config values, parsed from their JSON. */
class FirebaseRemoteAppUpdateObject(
    val title: String? = null,
    val message: String? = null,
    val minimum_version: Int? = null,
    val force_update_required: Boolean? = null,
)

class FirebaseSugarLogo(val sugarLogo: String? = null)

/**
 * Has no fields.
 */
class FirebaseRemoteConfigObject

class FirebaseReferralConfig
