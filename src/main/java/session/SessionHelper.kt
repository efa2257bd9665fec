package session

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import navigation.NavigationHelper

/** The login state that the screens ask: the stored user of SugarPreferencesUser. */
object SessionHelper {
    private var session: SecurityToken? = null

    interface SessionListener {
        fun onLoggedIn(value: String?)

        fun onGuest(value: String?)
    }

    /** Answers at once: onLoggedIn with the customer id, or onGuest (no listener: nothing is answered). */
    fun checkLoginStatus(context: Context, listener: SessionListener?) {
        if (SugarPreferencesUser.isUserLoggedIn(context)) {
            listener?.onLoggedIn(SugarPreferencesUser.getTypeBaseCustomerId(context))
        } else {
            listener?.onGuest(null)
        }
    }

    /** The logged-in customer's id, or null for a guest. */
    fun getCustomerId(): String? {
        val context = SugarApplication.instance
        return if (SugarPreferencesUser.isUserLoggedIn(context)) SugarPreferencesUser.getTypeBaseCustomerId(context) else null
    }

    fun getUserEmail(context: Context): String? = SugarPreferencesUser.getUserObject(context)?.email

    fun logout(context: Context) {
        SugarPreferencesUser.deleteUserObject(context)
        session = null
    }

    /** The token of the current session, read again whenever a new one is saved. */
    fun getSession(): SecurityToken? = session

    fun onTokenSaved(context: Context) {
        session = SugarPreferencesUser.getSecurityToken(context)
    }

    /** The server refused the session: the user is logged out and asked to log in again. */
    fun handleUnauthorized(activity: AppCompatActivity) {
        logout(activity)
        NavigationHelper.openLogin(activity, Constants.RequestCode.loginScreenRequestCode, Bundle())
    }

    /** The stored user, or null for a guest. */
    fun currentUser(): UserObject? = SugarPreferencesUser.getUserObject(SugarApplication.instance)

    fun isLoggedIn(): Boolean = SugarPreferencesUser.isUserLoggedIn(SugarApplication.instance)

    fun getToken(): String? = SugarPreferencesUser.getToken(SugarApplication.instance)

    /** Hands the stored user to onChange now; a screen calls it again when it comes back. */
    fun observe(owner: LifecycleOwner, onChange: (UserObject?) -> Unit) {
        onChange(currentUser())
    }
}
