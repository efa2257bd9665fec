package pincodeviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import repository.PincodeVerifyRepository

/** Checks that the shop delivers to a pincode, and whether cash on delivery is taken there. */
class PincodeViewModel : ViewModel() {
    private val repository by lazy { PincodeVerifyRepository() }

    fun verifyPincode(pincode: Long?): LiveData<PincodeVerifyResponse>? = repository.request(pincode)
}
