// Stand-in for Firebase Analytics (not served): the logged events, kept in memory in order, and the user properties.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events += name to params
    }

    val userProperties = mutableMapOf<String, String?>()

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    /** This install's analytics id. */
    val appInstanceId: Task<String> = Tasks.forResult(java.util.UUID.randomUUID().toString())

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
