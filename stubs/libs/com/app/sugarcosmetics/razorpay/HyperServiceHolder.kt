// Stand-in for the payment SDK's service holder (the SDK under in.dortarix is not served): it accepts an
// initiate request and answers each process request that the payment was not completed (backpressed).
package com.app.sugarcosmetics.razorpay

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import org.json.JSONObject

class HyperServiceHolder(private val activity: FragmentActivity) {
    private var initiated = false

    fun isInitiated(): Boolean = initiated

    /** Initiates the SDK when the request's payload asks for it. */
    fun initiate(request: JSONObject) {
        initiated = request.optJSONObject("payload")?.optString("action") == "initiate"
    }

    /** The callback type of a checkout's screen: the SDK's events and views go to it. */
    interface Callback : HyperPaymentsCallback

    private var callback: HyperPaymentsCallback? = null

    /** The callback that gets the SDK's events. */
    fun setCallback(callback: HyperPaymentsCallback) {
        this.callback = callback
    }

    /** Takes a payment request; its outcome comes to the callback as a process_result event. */
    fun process(request: JSONObject) {
        val payload = request.optJSONObject("payload") ?: JSONObject()
        val result = JSONObject().put("action", payload.optString("action"))
            .put("orderId", payload.optString("orderId", payload.optString("order_id")))
            .put("status", if (answerPaid) "charged" else "backpressed")
        val event = JSONObject().put("event", "process_result").put("requestId", request.optString("requestId"))
            .put("error", !answerPaid).put("payload", result)
        Handler(Looper.getMainLooper()).post { callback?.onEvent(event, null) }
    }

    fun terminate() {
        initiated = false
    }

    companion object {
        /** Tests alone set this to follow a completed payment. */
        @VisibleForTesting
        @JvmStatic
        var answerPaid = false
    }
}
