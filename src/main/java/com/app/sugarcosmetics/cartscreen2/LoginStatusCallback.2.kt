/*
 * Writes the session's login state into a shared reference, "logged in" or "guest", and ignores
 * the method argument; the caller reads ref.element after the listener fires.
 */
package com.app.sugarcosmetics.cartscreen2

import kotlin.jvm.internal.Ref
import session.SessionHelper

class LoginStatusCallback (private val ref: Ref.ObjectRef<String>): SessionHelper.LoginStatusListener {
    override fun onLoggedIn(method: String)
    {
        ref.element= "logged in"

    }

    override fun onGuest(method: String)
    {
        ref.element= "guest"
    }

}
