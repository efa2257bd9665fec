/*
 * Copies a UserObject's names, id, email and phone number into the WebEngage SDK user profile and
 * tags it with fixed appversion and platform attributes. Nothing is sent for a null user, and any
 * exception from the SDK is caught and dropped, so putUserObject continues either way.
 */
package com.app.sugarcosmetics.local_storage

import android.content.Context

import com.webengage.sdk.android.WebEngage

object SugarWebEngagePreferences {
    fun putUserDataInWebEngage(
        context: Context, userObject: UserObject?
    ) {
        try {
            val user = WebEngage.get().user()
            userObject?.let {
                userObject.first_name
                userObject.last_name
                user.setFirstName(userObject.first_name)
                user.setLastName(userObject.last_name)

                // login runs only for a non-null id. Email and phone are likewise set only when
                // present, while both names are passed even when null.
                userObject.id?.let {
                    user.login(userObject.id)
                }

                userObject.email?.let {
                    user.setEmail(userObject.email)
                }

                userObject.phoneNumber?.let {
                    user.setPhoneNumber(userObject.phoneNumber)
                }
                user.setAttribute("appversion", "144")
                user.setAttribute("platform", "android")
                SugarPreferences.putUserInWebEngage(context)
            }
        } catch (ex: Exception) {
            ex.message
        }
    }
}
