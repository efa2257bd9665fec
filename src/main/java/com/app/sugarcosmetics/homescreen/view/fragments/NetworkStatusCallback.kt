/*
 * Session listener that writes "yes" into the shared reference when the user is logged in and "no"
 * for a guest, ignoring the passed value.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import kotlin.jvm.internal.Ref
import session.SessionHelper

class NetworkStatusCallback(
    private val result: Ref.ObjectRef<String>
) : SessionHelper.SessionListener {

    override fun onLoggedIn(value: String?) {
        result.element = "yes"
    }

    override fun onGuest(value: String?) {
        result.element = "no"
    }

}
