package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.CreateAddressReponse

/** Saves the checkout address of a customer who logged in without the address provider's check. */
class GuestCheckoutRepository : BaseRepository<AddressV2, CreateAddressReponse>() {
    override fun request(arg: AddressV2): LiveData<CreateAddressReponse> =
        enqueue(CreateAddressReponse::class.java) { it.guestCheckoutAddress(arg) }

    override fun resourcePath() = "address"
}
