// Stand-in for Firebase Installations (not served): one id per process.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstallations private constructor() {
    /**
     * Firebase instead keeps its id across app restarts.
     */
    private val installationId = UUID.randomUUID().toString()

    fun getId(): Task<String> = Tasks.forResult(installationId)

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance(): FirebaseInstallations = instance
    }
}
