package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Hears Play services' SMS_RETRIEVED broadcast of the SMS User Consent API: on success it hands on
 * the consent intent, which asks the user to share the message; on a timeout it reports failure.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {
    private var listener: Listener? = null

    interface Listener {
        fun onSuccess(intent: Intent?)

        fun onFailure()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            @Suppress("DEPRECATION")
            CommonStatusCodes.SUCCESS -> listener?.onSuccess(extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT))
            CommonStatusCodes.TIMEOUT -> listener?.onFailure()
        }
    }
}
