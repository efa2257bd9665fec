/*
 * Checks a pincode with the server by sending it under the key "pincode"; a null argument goes
 * into the map as null.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse

class PincodeVerifyRepository : BaseRepository<Long?, PincodeVerifyResponse>() {
    override fun request(arg: Long?): LiveData<PincodeVerifyResponse> =
        enqueue(PincodeVerifyResponse::class.java) { it.verifyPincode(mapOf("pincode" to arg)) }

    override fun resourcePath() = "pincode"
}
