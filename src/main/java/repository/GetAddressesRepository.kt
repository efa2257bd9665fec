package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.address.GetAddresses

/** The saved addresses of a customer, by customer id. */
class GetAddressesRepository : BaseRepository<String?, GetAddresses>() {
    override fun request(arg: String?): LiveData<GetAddresses> =
        enqueue(GetAddresses::class.java) { it.getAddresses(mapOf("customerId" to arg)) }

    override fun resourcePath() = "address"
}
