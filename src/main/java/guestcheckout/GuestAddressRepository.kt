/*
 * Posts a guest's address to the server's guest area; the returned LiveData gets the guest details
 * answer, on failure too.
 */
package guestcheckout

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.guest_checkout.GuestAddress
import com.app.sugarcosmetics.entity.guest_checkout.GuestDetailsResponse
import repository.BaseRepository

class GuestAddressRepository : BaseRepository<GuestAddress, GuestDetailsResponse>() {
    override fun request(arg: GuestAddress): LiveData<GuestDetailsResponse> =
        enqueue(GuestDetailsResponse::class.java) { it.saveGuestAddress(arg) }

    override fun resourcePath() = "guest"
}
