/*
 * Reads a payload string and a draft order from the starting intent. It takes the order id from
 * the draft order, or else from the payload's order_id field. With a payload it hands the payload
 * to the holder; without one it asks the server for the status at once. A process_result event
 * from the holder also leads to readStatus, whose answer sets both the text on screen and the
 * activity's result.
 */
package com.app.sugarcosmetics.juspay_Test

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.dortarix.DortaRixViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.dortarix.DortaRixStatusData
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import org.json.JSONObject

/**
 * Pays the draft order with the payload the cart built, then shows the order's status as the server
 * keeps it.
 */
class JusPayStatusActivity : AppCompatActivity() {
    val viewModel: DortaRixViewModel by viewModels()
    lateinit var hyperInstance: HyperServiceHolder
    lateinit var statusView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_payment_status)
        statusView = TextView(this).apply { setText(R.string.payment_processing) }
        setContentView(statusView)
        val payload = intent.getStringExtra(Constants.Bundle.payload)
        val draftOrder = intent.getParcelableExtra<DortaRixDraftOrderData>(Constants.Bundle.DRAFT_ORDER)
        // The card and CRED payloads carry the gateway's order id themselves.
        val orderId = draftOrder?.resbody?.dortarix_order_id
            ?: payload?.let { JSONObject(it).optString("order_id") }
        hyperInstance = HyperServiceHolder(this)
        hyperInstance.setCallback(object : HyperServiceHolder.Callback {
            override fun onEvent(event: JSONObject?, handler: DortarixResponseHandler?) {
                // Only this event reads the status; the other callback methods return null or do
                // nothing.
                if (event?.optString("event") == "process_result") readStatus(orderId)
            }

            override fun createDortarixSafeWebViewClient(): WebViewClient? = null

            override fun getMerchantView(group: ViewGroup?, type: MerchantViewType?): View? = null

            override fun onStartWaitingDialogCreated(view: View?) {}
        })
        // A payload that is not valid JSON throws a JSONException here, as it does in the order id
        // lookup above.
        if (payload != null) hyperInstance.process(JSONObject(payload)) else readStatus(orderId)
    }

    /** The server's word decides: only a charged order counts as paid, which is also this screen's result. */
    fun readStatus(orderId: String?) {
        // A null order id is sent as an empty value. Each call adds its own observer, so a second
        // process_result event sends a second request.
        viewModel.requestStatus(mapOf("order_id" to orderId.orEmpty())).observe(this, Observer<DortaRixStatusData> {
            // Both checks must hold: statusId 1 with status CHARGED counts as paid, but statusId 1
            // with any other status, or a null answer, shows not completed and sets
            // RESULT_CANCELED.
            val paid = it?.statusId == 1 && it.resbody?.status == "CHARGED"
            statusView.setText(if (paid) R.string.payment_successful else R.string.payment_not_completed)
            setResult(if (paid) RESULT_OK else RESULT_CANCELED)
        })
    }
}
