package pincode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.contract.SugarCosmeticService
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import repository.ServiceCall

/** Asks the server whether it delivers to a pincode. */
class PincodeViewModel : ViewModel() {
    fun verifyPincode(pincode: Long?): LiveData<PincodeVerifyResponse>? =
        ServiceCall("pincode", PincodeVerifyResponse::class.java, SugarCosmeticService::verifyPincode)
            .request(EstimatedDeliveryRequest(pincode.toString()))
}
