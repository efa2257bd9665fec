package com.app.sugarcosmetics.landingscreen

import az.ObjectRef
import session.SessionHelper

/**
 * Writes "yes" or "no" into the shared ref and ignores the message.
 */
class ChoiceResultListener(private val result: ObjectRef<String>) : SessionHelper.ResultListener {
    override fun onPositive(message: String) {
        result.element = "yes"
    }

    override fun onNegative(message: String) {
        result.element = "no"
    }
}
