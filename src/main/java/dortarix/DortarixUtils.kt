package dortarix

import org.json.JSONObject
import java.util.UUID

/** Wraps a payment starter's payload as the payment SDK's process request. */
object DortarixUtils {
    object PaymentIntents {
        val upiTxn = "upiTxn"
    }

    fun encode(payload: JSONObject): JSONObject = JSONObject()
        .put("requestId", UUID.randomUUID().toString())
        .put("service", "in.dortarix.hyperpay")
        .put("payload", payload)
}
