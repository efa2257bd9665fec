/*
 * Records the session check result in a shared reference: "yes" for a logged-in user, "no" for a
 * guest.
 */
package com.app.sugarcosmetics.landingscreen

import kotlin.jvm.internal.Ref.ObjectRef
import session.SessionHelper

class ChoiceResultListener(private val result: ObjectRef<String>) : SessionHelper.SessionListener {
    override fun onLoggedIn(message: String?) {
        result.element = "yes"
    }

    override fun onGuest(message: String?) {
        result.element = "no"
    }
}
