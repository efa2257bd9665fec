package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import repository.SendOtpRepository
import repository.VerifyOtpRepository

/** The OTP screen's view model: the code in the boxes, and the send, resend and verify calls. */
class OtpViewModel : ViewModel() {
    private val otpInput = MutableLiveData<String>()

    fun otpInput(): MutableLiveData<String> = otpInput

    fun sendOtp(sendOtp: SendOtp): LiveData<SendOtpResponseBody>? = SendOtpRepository().request(sendOtp)

    /** A new code under a new transaction, as for the first send. */
    fun resendOtp(sendOtp: SendOtp): LiveData<SendOtpResponseBody>? = SendOtpRepository().request(sendOtp)

    fun verifyOtp(request: VerifyOtpRequest?): LiveData<VerifyOTPResponse>? = request?.let { VerifyOtpRepository().request(it) }
}
