// Stand-in for WebEngage's SDK (not served): keeps the user profile and the tracked events in memory.
package com.webengage.sdk.android

class WebEngage private constructor() {
    private val user = User()
    private val analytics = Analytics()

    fun user(): User = user

    fun analytics(): Analytics = analytics

    companion object {
        private val instance = WebEngage()

        @JvmStatic
        fun get(): WebEngage = instance
    }
}
