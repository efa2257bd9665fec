package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.address.CreateAddressReponse

/** Saves an address to the customer's addresses (a new one, or the one its id names). */
class CreateAddressRepository : BaseRepository<AddressV2, CreateAddressReponse>() {
    override fun request(arg: AddressV2): LiveData<CreateAddressReponse> =
        enqueue(CreateAddressReponse::class.java) { it.createAddress(arg) }

    override fun resourcePath() = "address"
}
