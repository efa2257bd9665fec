// Stand-in for Firebase Remote Config (not served): values set as defaults in memory; fetching activates them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()
    private var active = mapOf<String, String>()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        values.forEach { (key, value) -> defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != defaults
        active = defaults.toMap()
        return Tasks.forResult(changed)
    }

    /**
     * Reads activated values only, so defaults stay unseen until fetchAndActivate; Firebase
     * returns defaults at once.
     */
    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: "")

    fun getString(key: String): String = getValue(key).asString()

    /** 0.0 when unset or not a number. */
    fun getDouble(key: String): Double = getValue(key).asString().toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
