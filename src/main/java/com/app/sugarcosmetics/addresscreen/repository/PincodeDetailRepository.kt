/*
 * Asks the server about one pincode: request() posts it under the single key "pincode" to
 * getPincodeDetails and returns the parsed PincodeResponse as LiveData.
 */
package com.app.sugarcosmetics.addresscreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.address.PincodeResponse
import repository.BaseRepository

/** The city, state and country of a pincode. */
class PincodeDetailRepository : BaseRepository<String?, PincodeResponse>() {
    override fun request(arg: String?): LiveData<PincodeResponse> =
        enqueue(PincodeResponse::class.java) { it.getPincodeDetails(mapOf("pincode" to arg)) }

    override fun resourcePath() = "pincode"
}
