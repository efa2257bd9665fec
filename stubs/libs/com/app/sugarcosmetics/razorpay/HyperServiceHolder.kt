// Stand-in for the payment SDK's service holder (the SDK under in.dortarix is not served): it accepts an
// initiate request and never completes a payment.
package com.app.sugarcosmetics.razorpay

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

    private var callback: HyperPaymentsCallback? = null

    /** The callback that gets the SDK's events. */
    fun setCallback(callback: HyperPaymentsCallback) {
        this.callback = callback
    }

    fun terminate() {
        initiated = false
    }
}
