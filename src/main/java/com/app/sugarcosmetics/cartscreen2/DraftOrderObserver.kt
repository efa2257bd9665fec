/*
 * Receives the draft-order result and, on success, opens the payment status screen with the order
 * data. Success needs a non-null reply and body and statusId 1. In that case the pending draft
 * order in AppState is cleared. The whole reply, the SDK payload, the customer id and a from-cart
 * flag are then put into the bundle that came from DraftOrderHandler, and JusPayStatusActivity
 * starts with that bundle. Any other success reply shows a long toast, and a failure reply is only
 * logged after the base handling.
 */
package com.app.sugarcosmetics.cartscreen2

import android.os.Bundle
import android.widget.Toast
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import android.content.Intent
import app.state.AppState

class DraftOrderObserver(
    private val activity: CartActivityV2,
    private val handler: DraftOrderHandler?,
    private val bundle: Bundle?,
) : SugarBlockingUiNetworkObserver<DortaRixDraftOrderData?, RefreshTokenMainRespone?>(
    activity,
    handler
) {
    override fun responseIsOkWithSuccessFromSugarServer(data: DortaRixDraftOrderData?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        println("Draft Order API Call in Success: $data")
        // A reply with a body but statusId 2 still takes the toast branch.
        if (data != null && data.resbody != null && data.statusId == 1) {

            AppState.setPendingDraftOrder(null)


            println("SDK_Payload: " + data.resbody!!.sdk_payload)



            // The bundle must be non-null here; a handler built with a null bundle throws before
            // the screen opens, after the pending order has already been cleared.
            bundle!!.putParcelable(Constants.Bundle.DRAFT_ORDER, data)
            bundle.putString(Constants.Bundle.payload, data.resbody!!.sdk_payload)
            bundle.putString(
                Constants.Bundle.customer_Id,
                data.resbody!!.dortarix_customer_id
            )
            bundle.putBoolean(Constants.Bundle.fromCart, true)

            val intent = Intent( activity, JusPayStatusActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)

        } else {
            Toast.makeText(
                activity,
                "Something went wrong :/, Please try again later",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun responseIsOkWithFailFromSugarServer(data: DortaRixDraftOrderData?) {
        super.responseIsOkWithFailFromSugarServer(data)
        println("Draft Order API Call in Fail: $data")
    }



}
