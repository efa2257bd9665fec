/*
 * Fetches the current guest session's details from the server's guest area.
 */
package guestcheckout

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import repository.BaseRepository
import session.SessionStore

/** The details kept for the current guest session. */
class GuestDetailsRepository : BaseRepository<String?, GuestDetailsResponse>() {
    /**
     * The session id is read at call time and may be null; it is sent as "sessionId" either way.
     */
    fun request(): LiveData<GuestDetailsResponse> = request(SessionStore.getSessionId())

    override fun request(arg: String?): LiveData<GuestDetailsResponse> =
        enqueue(GuestDetailsResponse::class.java) { it.getGuestDetails(mapOf("sessionId" to arg)) }

    override fun resourcePath() = "guest"
}
