package com.app.sugarcosmetics.login.login_flow_v2

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.deeplink.DeeplinkRouter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.CustomerLoginRequest
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import repository.CustomerLoginRepository
import repository.RegisterCustomerRepository

/**
 * The login screen the login prompts open: it asks the phone number (unless the caller gave a
 * SendOtp) and hands it to OtpRecFragment, which sends and verifies the OTP. A login returns
 * RESULT_OK to the caller.
 */
class OTPActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_login)
        setContentView(R.layout.activity_otp)
        val given = intent.getParcelableExtra<SendOtp>(Constants.Bundle.sendOTP)
        if (given != null && savedInstanceState == null) showOtp(given)
        findViewById<View>(R.id.button_send_otp).setOnClickListener {
            showOtp(SendOtp(findViewById<EditText>(R.id.edittext_phone).text.toString().trim()))
        }
    }

    /** The phone field and its button stay, so a number the server refuses can be corrected and sent again. */
    private fun showOtp(sendOtp: SendOtp) {
        val args = Bundle(intent.extras ?: Bundle()).apply { putParcelable(Constants.Bundle.sendOTP, sendOtp) }
        supportFragmentManager.beginTransaction().replace(R.id.otp_container, OtpRecFragment().apply { arguments = args }).commit()
    }

    /** Whether this login began at the cart. */
    fun loginFlag(): Boolean = intent.getStringExtra(Constants.source_Screen_Name).equals("cart screen", ignoreCase = true)

    /** Saves the login where the other screens look for it, and goes back to the caller. */
    fun onLoginSuccess(user: UserObject, securityToken: SecurityToken) {
        SugarPreferencesUser.putUserObject(this, user)
        SugarPreferencesUser.putSecurityToken(this, securityToken)
        setResult(RESULT_OK)
        // A link that asked for this login goes on to its screen.
        intent.data?.let { link -> DeeplinkRouter.INSTANCE.resolveDeeplink(link.toString(), this, null)?.let { startActivity(it) } }
        finish()
    }

    /** The phone has several customers: the user picks one and is logged in as it. */
    fun showCustomerSelection(bundle: Bundle) {
        val customers = bundle.getParcelableArrayList<CustomerData>(Constants.Bundle.customerEmails) ?: arrayListOf()
        AlertDialog.Builder(this).setTitle(R.string.title_choose_account)
            .setItems(customers.map { it.email }.toTypedArray()) { _, which ->
                logIn { CustomerLoginRepository().request(request(bundle).copy(customer_id = customers[which].id)) }
            }.show()
    }

    /** The phone has no customer yet: the user gives a name and email and a new customer is made. */
    fun showRegistration(bundle: Bundle) {
        val form = layoutInflater.inflate(R.layout.dialog_registration, null)
        fun field(id: Int) = form.findViewById<EditText>(id).text.toString().trim()
        AlertDialog.Builder(this).setTitle(R.string.title_register).setView(form)
            .setPositiveButton(R.string.title_register) { _, _ ->
                logIn {
                    RegisterCustomerRepository().request(request(bundle).copy(
                        first_name = field(R.id.edittext_first_name),
                        last_name = field(R.id.edittext_last_name),
                        email = field(R.id.edittext_email),
                    ))
                }
            }.show()
    }

    private fun request(bundle: Bundle) = CustomerLoginRequest(
        bundle.getString(Constants.Bundle.phone_Number),
        bundle.getString(Constants.Bundle.transactionId),
        bundle.getString(Constants.Bundle.otp),
    )

    private fun logIn(call: () -> LiveData<VerifyOTPResponse>) {
        object : SugarHttpHandler(this@OTPActivity) {
            override fun execute() {
                call().observe(this@OTPActivity, object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(this@OTPActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: VerifyOTPResponse?) {
                        response?.let { (supportFragmentManager.findFragmentById(R.id.otp_container) as OtpRecFragment).handleLoginSuccess(it) }
                    }
                })
            }
        }.start()
    }
}
