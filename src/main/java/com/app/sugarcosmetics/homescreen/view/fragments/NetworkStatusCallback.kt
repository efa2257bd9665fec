package com.app.sugarcosmetics.homescreen.view.fragments

import kotlin.jvm.internal.Ref
import session.SessionHelper

class NetworkStatusCallback(
    private val result: Ref.ObjectRef<String>
) : SessionHelper.Callback {

    /**
     * The caller reads the result from the shared ref: "yes" when accepted, "no" when rejected.
     * The passed value is ignored.
     */
    override fun onAccepted(value: String) {
        result.element = "yes"
    }

    override fun onRejected(value: String) {
        result.element = "no"
    }

}
