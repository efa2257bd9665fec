/*
 * Runs the one-time-password screen of a login flow: it sends an OTP for the phone number passed
 * in its arguments, verifies the code, and hands the result to the hosting OTPActivity. The code
 * can come from typed input through the bound OtpViewModel, or from an SMS read with user consent,
 * which arrives back in onActivityResult. Send and resend both store the server's transaction
 * data, which verifyOtp then puts in its request. The visibility of the timer text acts as a
 * 30-second lock: sending is allowed only while it is hidden, and the countdown shows it until it
 * finishes. The verify response type chooses between finishing the login, customer selection and
 * registration.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import app.deeplink.AnalyticsTracker2
import app.deeplink.WebEngageTracker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import br.com.ilhasoft.support.validation.Validator

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.CustomerData
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponse
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.webengage.sdk.android.WebEngage

import databinding.FragmentOtpRecBinding

import dialog.MessageDialog

import sms.SmsBroadcastReceiver

import app.state.AppState

import util.toTwoDigitString

import viewmodel.OtpViewModel

/**
 * Expects to be hosted by OTPActivity, since several paths cast the activity to it, and listens
 * for clicks on the validate, resend and contact-us views itself.
 */
class OtpRecFragment : Fragment(), View.OnClickListener {
    private var binding: FragmentOtpRecBinding? = null
    private var validator: Validator? = null
    private var sendOtp: SendOtp? = null
    /**
     * Comes from the latest successful send or resend and is forwarded to the registration and
     * customer-selection screens.
     */
    private var transactionId: String? = null
    /**
     * Latest send or resend response body; in the non-Truecaller path its transaction id, platform
     * and user status feed the verify request and the next resend.
     */
    private var sendOtpResponse: SendOtpResponse? = null
    private var phoneNo: String? = null
    private var otp: String? = null
    private lateinit var smsReceiver: SmsBroadcastReceiver
    private var countDownTimer: CountDownTimer? = null
    private lateinit var digitEditTexts: Array<EditText>
    /**
     * Created on first access and scoped to this fragment, so the layout binding and the request
     * methods share one OtpViewModel instance.
     */
    val viewModel: OtpViewModel by lazy { ViewModelProviders.of(this).get(OtpViewModel::class.java) }
    /**
     * Read from the arguments in onActivityCreated; when true no OTP is sent on entry and the
     * verify request takes its values from sendOtp instead of a send response.
     */
    private var isTrueCaller: Boolean? = false
    private val smsFilter = IntentFilter()

    fun setTransactionId(transactionId: String?) {
        this.transactionId = transactionId
    }

    fun getPhoneNo(): String? {
        return phoneNo
    }
    fun getSmsReceiver(): SmsBroadcastReceiver {
        return smsReceiver


    }
    fun requestPhoneNumberHint() {
        // Starts the SMS user-consent listener with a null sender, which accepts a message from
        // any number; a matching SMS later reaches the receiver registered in registerSmsReceiver.
        SmsRetriever.getClient(activity as AppCompatActivity).startSmsUserConsent(null)
            .addOnSuccessListener { voidResult -> onPhoneHintSuccess(voidResult) }
            .addOnFailureListener { e -> onPhoneHintFailure(e) }
    }

    companion object {
        fun onPhoneHintSuccess(result: Void?) {

        }

        fun onPhoneHintFailure(e: Exception) {

        }
    }
    /**
     * The request carries otpCode, while the otp field forwarded to registration or customer selection
     * is read from viewModel.otpInput(). They differ if the two inputs disagree.
     */
    fun verifyOtp(otpCode: String) {
        AnalyticsTracker2.trackVerifyOtp(activity as Context)
        // phoneNo and otp are kept in fields so that navigateToRegistration and
        // navigateWithCustomers can put them in their bundles after the response arrives.
        phoneNo = sendOtp?.phone_no
        otp = viewModel.otpInput().value
        var request:VerifyOtpRequest? = null
        // The Truecaller path has no send response to read, so it sends no transaction id and
        // takes platform and user status from the original sendOtp.
        request = if (isTrueCaller==true){
            VerifyOtpRequest(
                otpCode,
                phoneNo,
                null,
                sendOtp?.platform,
                sendOtp?.user_status
            )
        }
        else{
            VerifyOtpRequest(
                otpCode,
                phoneNo,
                sendOtpResponse?.transactionId,
                sendOtpResponse?.platform,
                sendOtpResponse?.user_status
            )
        }

        // The request runs inside SugarHttpHandler.execute, and the observer uses the blocking-UI
        // variant while verification is in progress.
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                viewModel.verifyOtp(request)?.observe(this@OtpRecFragment,object : SugarBlockingUiNetworkObserver<VerifyOTPResponse, RefreshTokenMainRespone>(this@OtpRecFragment.activity as AppCompatActivity,this) {
                    override fun responseIsOkWithSuccessFromSugarServer(data: VerifyOTPResponse?) {
                        data?.resbody?.phone = getPhoneNo()
                        // A response with no type is handled as type 1 and then matched against
                        // the Constants.UserLogin values below.
                        data?.type = data?.type ?: 1
                        when (data?.type) {
                            Constants.UserLogin.preverified -> {
                                val otpActivity = getAppCompatActivity() as OTPActivity
                                AnalyticsTracker2.trackLogin(otpActivity, otpActivity.loginFlag())
                                super.responseIsOkWithSuccessFromSugarServer()
                                 // super is called before navigating in every known branch, and
                                 // the user-type tracking runs afterwards with the possibly
                                 // defaulted type.
                                 handleLoginSuccess(data!!)
                                WebEngageTracker.trackUserType(getAppCompatActivity(),data.type.toString())
                                AnalyticsTracker2.trackUserType(getAppCompatActivity(),data.type.toString())
                            }
                            Constants.UserLogin.multipleUser -> {
                                val otpActivity = getAppCompatActivity() as OTPActivity
                                AnalyticsTracker2.trackMultipleUser(otpActivity, otpActivity.loginFlag())
                                super.responseIsOkWithSuccessFromSugarServer()
                                navigateWithCustomers(
                                    data!!.resbody?.customerData
                                )
                                WebEngageTracker.trackUserType(getAppCompatActivity(),data.type.toString())
                                AnalyticsTracker2.trackUserType(getAppCompatActivity(),data.type.toString())
                            }
                            Constants.UserLogin.newUser -> {
                                val otpActivity = getAppCompatActivity() as OTPActivity
                                AnalyticsTracker2.trackNewUser(otpActivity, otpActivity.loginFlag())
                                super.responseIsOkWithSuccessFromSugarServer()
                                 navigateToRegistration(data!!)
                                WebEngageTracker.trackUserType(getAppCompatActivity(),data.type.toString())
                                AnalyticsTracker2.trackUserType(getAppCompatActivity(),data.type.toString())
                            }
                            else -> {
                                // Any type not matched above gets only the base success handling,
                                // with no navigation.
                                super.responseIsOkWithSuccessFromSugarServer(data)
                            }
                        }
                    }
                })
            }
        }.start()
    }

    private fun navigateToRegistration(data: VerifyOTPResponse) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNo)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otp)
        (activity as OTPActivity).showRegistration(bundle)
    }

    /**
     * Builds the stored user and token pair from the response body and passes them to
     * OTPActivity.onLoginSuccess, which runs last, after the cart flag and login platform are
     * saved.
     */
    fun handleLoginSuccess(data: VerifyOTPResponse) {
        AnalyticsTracker2.trackLogin(requireActivity() as AppCompatActivity,  false)
        val userRes = data.resbody
        AppState.setVerifyOtpResponse(data)
        val user = UserObject(
            userRes?.email,
            null,
            null,
            userRes?.first_name,
            userRes?.last_name,
            Constants.LoginType.NORMAL,
            null,
            userRes?.id.toString(),
            userRes?.phone,
            )
        val security = SecurityToken(
            userRes?.token, userRes?.refresh_token)
        // equals on a nullable String returns false for null, so a missing source-screen argument
        // counts as not coming from the cart.
        val isSource = arguments?.getString(Constants.source_Screen_Name).let {
            it.equals(
                "cart screen",
                ignoreCase = true
            )
        }
        if (isSource) AppState.setLoginFromCart(
            true
        )
        val otpActivity = activity as OTPActivity

        // The login platform is stored only when the response contains one.
        userRes?.platform?.let {
            SugarPreferences.putLoginPlatform(requireContext(),
                it
            )
        }
        otpActivity.onLoginSuccess(user, security)
    }

    private fun navigateWithCustomers(data: ArrayList<CustomerData>?) {
        val bundle = Bundle()
        bundle.putString(Constants.Bundle.phone_Number, phoneNo)
        bundle.putString(Constants.Bundle.transactionId, transactionId)
        bundle.putString(Constants.Bundle.otp, otp)
        bundle.putParcelableArrayList(Constants.Bundle.customerEmails, data)
        (activity as OTPActivity).showCustomerSelection(bundle)
    }

    /**
     * Does nothing while the timer text is visible, so a countdown already running is never
     * started twice.
     */
    private fun startCountdownTimer() {
        if (binding?.textTimer?.visibility == View.GONE) {
            // Runs for 30 seconds with a tick each second; the init block shows the timer text
            // right away, which blocks sendOtp and resendOtp until onFinish hides it again.
            countDownTimer = object : CountDownTimer(30000, 1000) {
                init {
                    if (binding?.textTimer?.visibility != View.VISIBLE) {
                        binding?.textTimer?.visibility = View.VISIBLE
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the remainder, so 29600 ms remaining shows as 29
                    // seconds.
                    val secondsRemaining = millisUntilFinished / 1000
                    binding?.textTimer?.text = "\t00:" + secondsRemaining.toTwoDigitString()
                }

                override fun onFinish() {
                    if (binding?.textTimer?.visibility != View.GONE) {
                        binding?.textTimer?.visibility = View.GONE
                    }
                    // Once the countdown ends the resend label changes to the resend-now text, and
                    // resending is allowed again because the timer text is hidden.
                    binding?.textResend?.text =
                        binding?.textResend?.resources?.getString(R.string.title_resend_now)
                }


            }
            countDownTimer?.start()
        }
    }

    fun extractOtpFromMessage(message: String): String {
        // Returns the first run of four digits in the message, for example "5831" from "Use 5831
        // to log in", or an empty string when there is none.
        val regex = "(\\d{4})".toRegex()
        val matchResult = regex.find(message)
        return matchResult?.value ?: ""
    }

    fun getBinding(): FragmentOtpRecBinding? {
        return binding
    }

    fun setClickListeners() {
        binding?.buttonValidate?.setOnClickListener(this)
        binding?.textResend?.setOnClickListener(this)
        binding?.textContactUs?.setOnClickListener(this)
    }

    fun showPhoneNumber(sendOtp: SendOtp?) {
        // append adds to the view's existing text, so the number follows whatever label the layout
        // already holds.
        binding?.textPhone?.append("\t" + sendOtp?.phone_no?.trim())
    }

    /**
     * Runs after onCreateView, so the binding and requireView are ready; the validator, digit
     * fields and click listeners are set up before any OTP request starts.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity?
        val actionBar = activity!!.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        setHasOptionsMenu(true)
        validator = Validator(binding)
        // Four digit fields, matching the four digits that extractOtpFromMessage looks for.
        digitEditTexts = arrayOf(
            requireView().findViewById(R.id.digit1),
            requireView().findViewById(R.id.digit2),
            requireView().findViewById(R.id.digit3),
            requireView().findViewById(R.id.digit4)
        )
        for (i in digitEditTexts.indices) {
            digitEditTexts[i].addTextChangedListener(DigitTextWatcher(i))
        }
        setClickListeners()

        sendOtp = arguments?.getParcelable(Constants.Bundle.sendOTP)
        isTrueCaller = arguments?.getBoolean(Constants.Bundle.isTrueCaller,false)
        println(
            "Screen: ${
                arguments?.getString(Constants.source_Screen_Name)
            }"
        )
        showPhoneNumber(sendOtp)
        requestPhoneNumberHint()
        // The first OTP is sent from here only for non-Truecaller logins; the timer gate in
        // sendOtp also applies.
        if (isTrueCaller != true){
            sendOtp(sendOtp)
        }

    }

    // Define a custom TextWatcher
    inner class DigitTextWatcher(private val index: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Nothing to do here
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Nothing to do here
        }

        /**
         * Typing one character moves focus to the next field and clearing a field moves focus
         * back, so the focus stops at digit4 going forward and at digit1 going back.
         */
        override fun afterTextChanged(s: Editable) {
            if (s.length == 1 && index < digitEditTexts.size - 1) {
                digitEditTexts[index + 1].requestFocus()
            } else if (s.length == 0 && index > 0) {
                digitEditTexts[index - 1].requestFocus()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 100 matches the one used by the receiver listener when it starts the
        // consent intent; the extra holds the full SMS text once the user allows it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val messageText = data.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            messageText?.let {
                val extractedOTP = extractOtpFromMessage(it)
                extractedOTP.let {
                    // Fills the OTP field and verifies at once with the extracted code, without
                    // running the validator that the button path uses.
                    fillOtpAndVerify(extractedOTP)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.button_validate_this) {
            // Verification happens only when the bound fields pass validation and the view model's
            // OTP input is not null.
            if (validator?.validate() == true){
                viewModel.otpInput().value?.let {
                    verifyOtp(it)
                }
            }
        } else if (id == R.id.btn_resend) {
            // Copies platform and user status from the last send response into the request, so a
            // resend reuses what the server returned.
            sendOtp?.platform = sendOtpResponse?.platform
            sendOtp?.user_status = sendOtpResponse?.user_status
            WebEngageTracker.trackWhatsappOtp(arguments?.getBoolean(
                    Constants.Bundle.whatsappOtp))
            resendOtp(sendOtp)
        } else if (id == R.id.textview_contact_us) {
            // ActivityNotFoundException is caught when no app can handle the mailto intent, so the
            // tap then does nothing visible.
            try {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:contact@shop.example")
                AnalyticsTracker2.trackContactUs(activity as Context)
                startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    fun resendOtp(sendOtp: SendOtp?) {

        // Same gate as sendOtp: no request while the countdown is visible or when there is no
        // request object.
        if (binding?.textTimer?.visibility == View.GONE && sendOtp!=null){
            object : SugarHttpHandler(requireActivity()) {
                init {
                    // The countdown starts while the handler is being constructed, before start()
                    // runs the request, so the lock is in place before the response comes back.
                    startCountdownTimer()
                }

                override fun execute() {
                    AnalyticsTracker2.trackResendOtp(requireActivity())
                    viewModel.resendOtp(sendOtp)?.observe(this@OtpRecFragment,
                        object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
                            null,
                            this@OtpRecFragment.activity as AppCompatActivity,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(data: SendOtpResponseBody?) {
                                super.responseIsOkWithSuccessFromSugarServer(data)
                                // A successful resend replaces the stored transaction id and
                                // response, so later verification uses the newest values.
                                setTransactionId(data?.resbody?.transactionId)
                                setSendOtpResponse(data?.resbody)
                            }

                            override fun responseIsOkWithFailFromSugarServer(data: SendOtpResponseBody?) {
                                super.responseIsOkWithFailFromSugarServer(data)
                                // On a server-side failure a dialog is shown only when the
                                // response has a message.
                                if (data?.message != null) {
                                    data.let {
                                        MessageDialog(requireActivity() as AppCompatActivity).show(
                                            it.message.toString()
                                        )
                                    }
                                }
                            }
                        })
                }
            }.start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is created here and kept in the field that most other methods reach through
        // nullable calls.
        binding = FragmentOtpRecBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets the layout's LiveData bindings from the view model
        // refresh the views.
        binding?.lifecycleOwner = this
        binding?.setViewModel(viewModel)
        return binding?.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.navigation_skip)
        // findItem returns null when the menu has no skip item, and the safe call then does
        // nothing.
        item?.isVisible = false
    }

    override fun onStart() {
        super.onStart()
        // A new receiver is created and registered on every start and unregistered in onStop, so
        // registration follows the visible lifecycle.
        registerSmsReceiver()
        WebEngage.get().analytics().screenNavigated("Login OTP Fragment Screen")
    }

    fun registerSmsReceiver() {
        smsReceiver = SmsBroadcastReceiver()
        smsReceiver.setListener(object : SmsBroadcastReceiver.Listener {

            override fun onSuccess(intent: Intent?) {
                // The consent intent is started with request code 100, and the result comes back
                // in onActivityResult.
                intent?.let { startActivityForResult(it, 100) }
            }


            override fun onFailure() {

            }
        })

        val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        // The SmsRetriever send permission limits the senders of this broadcast to those that hold
        // that permission.
        requireActivity().registerReceiver(getSmsReceiver(), filter, SmsRetriever.SEND_PERMISSION, null)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the receiver that onStart created, which smsReceiver still holds unless
        // setSmsReceiver replaced it in between.
        requireActivity().unregisterReceiver(getSmsReceiver())
    }

    fun sendOtp(sendOtp: SendOtp?) {
        if (binding?.textTimer?.visibility == View.GONE && sendOtp!=null){
            object : SugarHttpHandler(requireActivity()) {
                init {
                    startCountdownTimer()
                }

                override fun execute() {
                    AnalyticsTracker2.trackSendOtp(requireActivity())
                    // Observes with the view lifecycle owner, so updates stop when the view is
                    // destroyed.
                    viewModel.sendOtp(sendOtp)?.observe(viewLifecycleOwner,
                        object : SugarNonBlockingUiNetworkObserver<SendOtpResponseBody, RefreshTokenMainRespone>(
                            null,
                            this@OtpRecFragment.activity as AppCompatActivity,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(data: SendOtpResponseBody?) {
                                super.responseIsOkWithSuccessFromSugarServer(data)
                                setTransactionId(data?.resbody?.transactionId)
                                setSendOtpResponse(data?.resbody)
                            }

                            override fun responseIsOkWithFailFromSugarServer(data: SendOtpResponseBody?) {
                                super.responseIsOkWithFailFromSugarServer(data)
                                if (data != null) {
                                    data.message?.let {
                                        MessageDialog(requireActivity() as AppCompatActivity).show(
                                            it
                                        )
                                    }
                                }
                            }
                        })
                }
            }.start()
        }
    }

    fun setSendOtpResponse(resbody: SendOtpResponse?) {
        sendOtpResponse = resbody
    }

    //call this method after receiving validated otp from sms reader
    fun fillOtpAndVerify(otp: String) {
        // Shows the code in the OTP field before verifying, so the screen matches the code that is
        // sent.
        binding?.editOtp?.setText(otp)
        verifyOtp(otp)
    }

    fun setSmsReceiver(smsBroadcastReceiver: SmsBroadcastReceiver) {
        smsReceiver = smsBroadcastReceiver
    }



}
