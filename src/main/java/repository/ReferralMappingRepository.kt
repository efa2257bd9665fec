/*
 * Sends a ReferralMappingForCustomerRequest to the server and answers with the
 * ReferralMappingResponse as LiveData; the request object reaches the service call unchanged.
 */
package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse

class ReferralMappingRepository : BaseRepository<ReferralMappingForCustomerRequest, ReferralMappingResponse>() {
    override fun request(arg: ReferralMappingForCustomerRequest): LiveData<ReferralMappingResponse> =
        enqueue(ReferralMappingResponse::class.java) { it.referralMappingForCustomer(arg) }

    override fun resourcePath() = "referral"
}
