package repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.entity.otp.CustomerLoginRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest

/** Sends (or sends again) an OTP to a phone number. */
class SendOtpRepository : BaseRepository<SendOtp, SendOtpResponseBody>() {
    override fun request(arg: SendOtp): LiveData<SendOtpResponseBody> =
        enqueue(SendOtpResponseBody::class.java) { it.sendOtp(arg) }

    override fun resourcePath() = "otp"
}

class VerifyOtpRepository : BaseRepository<VerifyOtpRequest, VerifyOTPResponse>() {
    override fun request(arg: VerifyOtpRequest): LiveData<VerifyOTPResponse> =
        enqueue(VerifyOTPResponse::class.java) { it.verifyOtp(arg) }

    override fun resourcePath() = "otp"
}

/** Logs in as the chosen one of a phone's customers. */
class CustomerLoginRepository : BaseRepository<CustomerLoginRequest, VerifyOTPResponse>() {
    override fun request(arg: CustomerLoginRequest): LiveData<VerifyOTPResponse> =
        enqueue(VerifyOTPResponse::class.java) { it.loginAsCustomer(arg) }

    override fun resourcePath() = "otp"
}

/** Makes a new customer of a verified phone number that has none. */
class RegisterCustomerRepository : BaseRepository<CustomerLoginRequest, VerifyOTPResponse>() {
    override fun request(arg: CustomerLoginRequest): LiveData<VerifyOTPResponse> =
        enqueue(VerifyOTPResponse::class.java) { it.registerCustomer(arg) }

    override fun resourcePath() = "otp"
}
