/*
 * onCreate picks one of two flows from the extras, and every outcome goes through report, which
 * shows it in the single TextView and sets the result with a detail under the payload key.
 * Razorpay answers on onPaymentSuccess and onPaymentError. The drafted order answers through
 * onActivityResult from JusPayStatusActivity, the only path that calls finish.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.dortarix.DortaRixViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.AddressV2
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity
import com.app.sugarcosmetics.local_storage.SugarPreferencesUser
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import org.json.JSONObject

/**
 * The payment screen. Opened with a card payload (the cart's card method), Razorpay's checkout takes
 * the payment. Opened with a bag and an address, the server drafts the bag's order at that address and
 * the gateway's payment page takes it, as the cart pays without a chosen method. The outcome is shown,
 * then handed back to the caller as this screen's result.
 */
class RazorPayActivity : AppCompatActivity(), PaymentResultListener {
    /**
     * The whole layout; report rewrites its text for each outcome.
     */
    lateinit var statusView: TextView
    val checkoutViewModel: DortaRixViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_payment)
        statusView = TextView(this)
        setContentView(statusView)
        val payload = intent.getStringExtra(Constants.Bundle.payload)
        val cart = intent.getParcelableExtra<Cart>(Constants.Bundle.cart)
        val address = intent.getParcelableExtra<AddressV2>(Constants.Bundle.selectAddress)
        // Runs only when savedInstanceState is null, so a recreated screen neither reopens
        // checkout nor drafts a second order; without a payload or both cart and address, the
        // screen only shows its title.
        if (payload != null && savedInstanceState == null) {
            statusView.setText(R.string.payment_processing)
            val key = getString(R.string.razorpay_key_id)
            // JSONObject throws on a malformed payload; checkout results arrive on
            // onPaymentSuccess or onPaymentError.
            Checkout().apply { setKeyID(key) }.open(this, JSONObject(payload))
        } else if (cart != null && address != null && savedInstanceState == null) {
            statusView.setText(R.string.payment_processing)
            payOnGatewayPage(cart, address)
        }
    }

    private fun payOnGatewayPage(cart: Cart, address: AddressV2) {
        val user = SugarPreferencesUser.getUserObject(this)
        // With no stored user, email, phone and names go in as null; the one address is sent as
        // both addresses, and the total and offer id are null when the cart lacks them.
        val order = DraftOrder(user?.email, Constants.PaymentType.paymentGateWay, Constants.PaymentGateWay.justPay, cart.invoice?.total,
            cart.payment_mode?.data?.offerId, user?.phoneNumber, address, address, isCOD = false, firstName = user?.first_name, lastName = user?.last_name)
        // A 401 or a null answer reaches hooks left empty here, so the processing text stays.
        checkoutViewModel.requestDraftOrder(order).observe(this, object : SugarBlockingUiNetworkObserver<DortaRixDraftOrderData, RefreshTokenMainRespone>(this, null) {
            override fun responseIsOkWithSuccessFromSugarServer(response: DortaRixDraftOrderData?) {
                val page = Intent(this@RazorPayActivity, JusPayStatusActivity::class.java)
                    .putExtra(Constants.Bundle.DRAFT_ORDER, response)
                    .putExtra(Constants.Bundle.payload, response?.resbody?.sdk_payload)
                    .putExtra(Constants.Bundle.customer_Id, response?.resbody?.dortarix_customer_id)
                    .putExtra(Constants.Bundle.fromCart, true)
                // The page's result returns to onActivityResult under this request code.
                startActivityForResult(page, Constants.RequestCode.razorPayRequestCode)
            }

            override fun responseIsOkWithFailFromSugarServer(response: DortaRixDraftOrderData?) {
                // The base hook shows the server's message; the screen then stays open with a
                // cancelled result.
                super.responseIsOkWithFailFromSugarServer(response)
                report(RESULT_CANCELED, R.string.payment_not_completed, response?.message)
            }
        })
    }

    /** The gateway's payment page has shown the outcome: it is this screen's too, and goes to the caller. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.RequestCode.razorPayRequestCode) {
            // Only RESULT_OK counts as success; the result code passes through with no detail.
            report(resultCode, if (resultCode == RESULT_OK) R.string.payment_successful else R.string.payment_not_completed, null)
            finish()
        }
    }

    override fun onPaymentSuccess(paymentId: String?) = report(RESULT_OK, R.string.payment_successful, paymentId)

    override fun onPaymentError(code: Int, response: String?) = report(RESULT_CANCELED, R.string.payment_not_completed, response)

    /**
     * Each call replaces the text and the pending result, so the last one set before finish is
     * what the caller gets.
     */
    private fun report(result: Int, outcome: Int, detail: String?) {
        statusView.setText(outcome)
        setResult(result, Intent().putExtra(Constants.Bundle.payload, detail))
    }
}
