package session

import network.ApiClient

/** The guest session that a guest's checkout details are kept under: the install's guest id. */
object SessionStore {
    fun getSessionId(): String? = ApiClient.guestId()
}
