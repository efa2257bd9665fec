// Stand-in for the payment SDK's callback type (the SDK under in.dortarix is not served).
package `in`.dortarix.hypersdk.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import org.json.JSONObject

interface HyperPaymentsCallback {
    fun onEvent(event: JSONObject?, handler: DortarixResponseHandler?)

    fun createDortarixSafeWebViewClient(): WebViewClient?

    fun getMerchantView(group: ViewGroup?, type: MerchantViewType?): View?

    fun onStartWaitingDialogCreated(view: View?)
}
