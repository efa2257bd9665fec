// Stand-in for Firebase Remote Config's value (not served): the string it was set to, "" when unset.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value

    fun asLong(): Long = value.trim().toLongOrNull() ?: 0L

    fun asBoolean(): Boolean = value.trim().equals("true", ignoreCase = true)
}
