package com.app.sugarcosmetics.razorpay

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import org.json.JSONObject

/**
 * The payment screen. Opened with a card payload (the cart's card method), Razorpay's checkout takes
 * the payment and the outcome is shown, then handed back to the cart as this screen's result.
 */
class RazorPayActivity : AppCompatActivity(), PaymentResultListener {
    lateinit var statusView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_payment)
        statusView = TextView(this)
        setContentView(statusView)
        val payload = intent.getStringExtra(Constants.Bundle.payload)
        if (payload != null && savedInstanceState == null) {
            statusView.setText(R.string.payment_processing)
            val key = getString(R.string.razorpay_key_id)
            Checkout().apply { setKeyID(key) }.open(this, JSONObject(payload))
        }
    }

    override fun onPaymentSuccess(paymentId: String?) = report(RESULT_OK, R.string.payment_successful, paymentId)

    override fun onPaymentError(code: Int, response: String?) = report(RESULT_CANCELED, R.string.payment_not_completed, response)

    private fun report(result: Int, outcome: Int, detail: String?) {
        statusView.setText(outcome)
        setResult(result, Intent().putExtra(Constants.Bundle.payload, detail))
    }
}
