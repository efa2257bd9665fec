/*
 * Drives the OTP login screen end to end under Robolectric against ShopServer. Each login test
 * opens OTPActivity through NavigationHelper, enters a phone number and waits for the fragment to
 * hold the send-OTP reply. It then reads the code from the server's last SMS and types it into the
 * four digit boxes. The loggedIn helper waits for the activity to finish and requires a customer
 * id in SessionHelper. The tests cover resend timing, the SMS consent broadcast, several customers
 * on one number, sign-up of an unknown number, wrong or short codes, and values stored in user
 * preferences.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.state.AppState
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.local_storage.UserObject
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.webengage.sdk.android.WebEngage
import navigation.NavigationHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import session.SessionHelper
import shop.ShopServer
import shop.Wait
import java.time.Duration

/** Login with a one-time password against the stand-in server, as a guest coming from a login prompt. */
@RunWith(RobolectricTestRunner::class)
class OtpLoginTest {
    private lateinit var server: ShopServer

    @Before
    fun startServer() {
        server = ShopServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Opens the login screen as the home screen's wishlist prompt does, and asks an OTP for the phone. */
    private fun open(phone: String, source: String = "home screen"): OTPActivity {
        // A bare Activity serves as the caller, so the intent that openLogin starts can be taken
        // from its shadow instead of being launched.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The source name goes into the bundle under Constants.source_Screen_Name; the cart test
        // passes "cart screen" here and then expects AppState.isLoginFromCart().
        NavigationHelper.openLogin(caller, 3, android.os.Bundle().apply { putString(Constants.source_Screen_Name, source) })
        // OTPActivity is built from that captured intent, so it receives exactly the extras
        // openLogin put in.
        val activity = Robolectric.buildActivity(OTPActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.edittext_phone).setText(phone)
        activity.findViewById<View>(R.id.button_send_otp).performClick()
        // Clicking send posts work to the main looper, and idling runs that work before the wait
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment keeps the server's reply in a private sendOtpResponse field. Reflection
        // reads it here, and once it is non-null the OTP has been sent, so code(phone) can find
        // the SMS afterwards.
        Wait.until { ReflectionHelpers.getField<Any?>(fragment(activity), "sendOtpResponse") != null }
        return activity
    }

    /**
     * The OTP fragment is hosted in otp_container; the cast throws if a different fragment sits
     * there.
     */
    private fun fragment(activity: OTPActivity) = activity.supportFragmentManager.findFragmentById(R.id.otp_container) as OtpRecFragment

    /**
     * Takes the first run of four digits in the last SMS to that phone, so a message reading "OTP
     * 4821" yields "4821". The !! throws if the SMS contains no such run.
     */
    private fun code(phone: String) = Regex("\\d{4}").find(server.lastSms(phone))!!.value

    private fun type(activity: OTPActivity, code: String) {
        val digits = listOf(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4)
        // Fills one box per character, in order. A three-character code leaves the fourth box as
        // it was, which the wrong-OTP test relies on.
        code.forEachIndexed { i, c -> activity.findViewById<EditText>(digits[i]).setText(c.toString()) }
        activity.findViewById<View>(R.id.button_validate_this).performClick()
    }

    private fun loggedIn(activity: OTPActivity): Boolean {
        // Waits for the screen to start finishing, then also requires a customer id. A screen that
        // closes without a session therefore does not count as a login.
        Wait.until { activity.isFinishing }
        return activity.isFinishing && SessionHelper.getCustomerId() != null
    }

    @Test
    fun theScreenShowsThePhoneSendsTheOtpAndAllowsAResendAfter30Seconds() {
        val activity = open("9876543210")
        val binding = fragment(activity).getBinding()!!
        // The prompt and the phone number are separated by a tab character, exactly as the screen
        // writes them.
        assertEquals("Enter the OTP sent to\t9876543210", binding.textPhone.text.toString())
        val sms = server.lastSms("9876543210")
        assertEquals(View.VISIBLE, binding.textTimer.visibility)
        binding.textResend.performClick()
        // Tapping resend while the countdown runs sends nothing, so the last SMS is still the same
        // object.
        assertSame(sms, server.lastSms("9876543210"))

        // Advancing the main looper's clock by 30 seconds lets the countdown end, which hides the
        // timer and enables resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(View.GONE, binding.textTimer.visibility)
        assertEquals("Resend now", binding.textResend.text.toString())
        binding.textResend.performClick()
        // The new SMS arrives asynchronously, so the test waits for a different instance before it
        // checks that the timer restarted.
        Wait.until { server.lastSms("9876543210") !== sms }
        assertNotSame(sms, server.lastSms("9876543210"))
        assertEquals(View.VISIBLE, binding.textTimer.visibility)

        val first = activity.findViewById<EditText>(R.id.digit1)
        val second = activity.findViewById<EditText>(R.id.digit2)
        first.requestFocus()
        first.setText("4")
        // Typing a digit moves focus to the next box, and clearing a box moves focus back to the
        // previous one.
        assertTrue(second.hasFocus())
        second.setText("")
        assertTrue(first.hasFocus())

        binding.textContactUs.performClick()
        // Contact us starts a mailto intent, and the last screen reported to the analytics SDK is
        // the OTP fragment's screen name.
        assertEquals("mailto:contact@shop.example", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(listOf("Login OTP Fragment Screen"), WebEngage.get().analytics().screens.takeLast(1))
    }

    @Test
    fun theCodeOfTheSmsTheUserSharesIsVerified() {
        val activity = open("9876543210")
        // This is the consent intent that the activity must launch when a successful retriever
        // broadcast reaches it.
        val consent = Intent("com.google.android.gms.auth.api.phone.USER_CONSENT")
        val retrieved = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent)
        // a sender without the retriever's send permission (another app) is not heard
        activity.sendBroadcast(retrieved)
        // Idling delivers the broadcast; while the permission is missing, no consent activity may
        // be started.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(consent.action, shadowOf(activity).peekNextStartedActivityForResult()?.intent?.action)
        // Granting SEND_PERMISSION to the app makes the same broadcast count as one from the
        // retriever.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        activity.sendBroadcast(retrieved)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.action, started.intent.action)
        // The consent result carries the whole SMS text. The activity must extract the code from
        // it and verify it, with no digits typed.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.lastSms("9876543210")))
        assertTrue(loggedIn(activity))
    }

    @Test
    fun anExistingCustomerIsLoggedInAndTheCallerGetsTheResult() {
        val activity = open("9876543210", source = "cart screen")
        type(activity, code("9876543210"))
        assertTrue(loggedIn(activity))
        // RESULT_OK is the result that the caller which opened login receives.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val context = SugarApplication.instance
        // The server's customer record for this number is saved as the stored user object.
        val user = SugarPreferencesUser.getUserObject(context)!!
        assertEquals(listOf("1001", "Asha", "Rao", "asha@example.com", "9876543210"),
            listOf(user.id, user.first_name, user.last_name, user.email, user.phoneNumber))
        assertNotNull(SugarPreferencesUser.getToken(context))
        // The stored token and the live session's token must match.
        assertEquals(SugarPreferencesUser.getToken(context), SessionHelper.getSession()?.token)
        assertEquals("sugar", SugarPreferences.getLoginPlatform(context))
        assertTrue(AppState.isLoginFromCart())
        assertEquals("1001", AppState.getVerifyOtpResponse()?.resbody?.id)
        assertEquals("1001", WebEngage.get().user().loggedInId)
    }

    @Test
    fun aNumberWithSeveralCustomersLogsInAsTheOneChosen() {
        val activity = open("9123456780")
        type(activity, code("9123456780"))
        // A number shared by several customers leads to a chooser dialog instead of an immediate
        // login, and its rows show the customers' emails.
        Wait.until { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("ravi.work@example.com", dialog.listView.adapter.getItem(1))
        // Picking the second row logs in as that customer, id 1003, not as the first match.
        shadowOf(dialog.listView).performItemClick(1)
        assertTrue(loggedIn(activity))
        assertEquals("1003", SessionHelper.getCustomerId())
    }

    @Test
    fun aNewNumberRegistersAndLogsIn() {
        val activity = open("9000000001")
        type(activity, code("9000000001"))
        // An unknown number gets a sign-up dialog. The test fills only first name and email before
        // confirming, and the new customer gets id 1004.
        Wait.until { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edittext_first_name)!!.setText("Meera")
        dialog.findViewById<EditText>(R.id.edittext_email)!!.setText("meera@example.com")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(loggedIn(activity))
        assertEquals("1004", SessionHelper.getCustomerId())
        assertEquals("Meera", SugarPreferencesUser.getUserObject(activity)?.first_name)
    }

    @Test
    fun aWrongOtpIsRefusedAndAnEmptyBoxIsNotSent() {
        val activity = open("9876543210")
        val code = code("9876543210")
        // Changes only the first digit by adding one modulo ten, so 4821 becomes 5821 and 9821
        // becomes 0821. The code stays four digits but never matches.
        type(activity, "${(code[0].digitToInt() + 1) % 10}" + code.drop(1))
        Wait.until { ShadowDialog.getLatestDialog() is AlertDialog }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("Invalid OTP", message.text.toString())
        assertFalse(activity.isFinishing)

        // Clearing the recorded dialogs lets the next assertion tell whether a new dialog
        // appeared.
        ShadowDialog.reset()
        activity.findViewById<EditText>(R.id.digit4).setText("")
        // With digit4 cleared and only three digits typed, the screen must mark the empty box with
        // an error, show no dialog and create no session.
        type(activity, code.take(3))
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(activity.findViewById<EditText>(R.id.digit4).error)
        assertNull(SessionHelper.getCustomerId())
    }

    @Test
    fun storedBnplAppsAndTheCartMessageFlagReadBack() {
        val context = SugarApplication.instance
        // Fresh preferences hold no BNPL app list; once stored, the list reads back non-null, and
        // the cart message flag reads back true.
        assertNull(SugarPreferencesUser.getProductBNPLApps(context))
        SugarPreferencesUser.setProductBNPLApps(context, bnpl.BnplAppList())
        assertNotNull(SugarPreferencesUser.getProductBNPLApps(context))
        SugarPreferencesUser.putCartMessageOnHomePage(context, true)
        assertEquals(true, SugarPreferencesUser.getCartMessageOnHomePage(context))
    }

    @Test
    fun aStoredUserWithoutANumericIdIsLoggedOutAndLogoutForgetsTheChatRestoreId() {
        val context = SugarApplication.instance
        SugarPreferencesUser.putUserObject(context, UserObject("1001", "Asha", "Rao", null, "9876543210", Constants.LoginType.NORMAL))
        SugarPreferencesUser.putRestoreId(context, "restore-1")
        // The chat object takes its customer id from the stored user.
        assertEquals("1001", SugarPreferencesUser.getFreshChat(context)?.customerId)
        SessionHelper.logout(context)
        // After logout, the chat token read returns null.
        assertNull(SugarPreferencesUser.getFreshChatToken(context))

        SugarPreferencesUser.putUserObject(context, UserObject("1001a", "Asha", "Rao", null, "9876543210", Constants.LoginType.NORMAL))
        // An id containing a letter makes the stored user count as logged out, and the user object
        // reads back null.
        assertFalse(SugarPreferencesUser.isUserLoggedIn(context))
        assertNull(SugarPreferencesUser.getUserObject(context))
    }
}
