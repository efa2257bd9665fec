/*
 * Asks the server's address area to delete an address; the answer has the same type as the one for
 * creating an address and arrives on failure too.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress

class DeleteAddressRepository : BaseRepository<DeleteAddress, CreateAddressReponse>() {
    override fun request(arg: DeleteAddress): LiveData<CreateAddressReponse> =
        enqueue(CreateAddressReponse::class.java) { it.deleteAddress(arg) }

    override fun resourcePath() = "address"
}
