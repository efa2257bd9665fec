// Stand-in for WebEngage's user profile (not served): the attributes set and the id logged in.
package com.webengage.sdk.android

class User {
    var loggedInId: String? = null
        private set
    /**
     * Attributes only stay in this map; WebEngage sends them to its servers.
     */
    val attributes = mutableMapOf<String, Any?>()

    fun login(id: String?) {
        loggedInId = id
    }

    fun logout() {
        loggedInId = null
        attributes.clear()
    }

    fun setFirstName(firstName: String?) {
        attributes["first_name"] = firstName
    }

    fun setLastName(lastName: String?) {
        attributes["last_name"] = lastName
    }

    fun setEmail(email: String?) {
        attributes["email"] = email
    }

    fun setPhoneNumber(phoneNumber: String?) {
        attributes["phone"] = phoneNumber
    }

    fun setAttribute(key: String, value: String?) {
        attributes[key] = value
    }
}
