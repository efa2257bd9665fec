/*
 * Acts on the draft order response. A usable reply opens JusPayStatusActivity with the order and
 * its SDK payload. Any other successful reply shows an error toast. A failed call is only logged
 * after the base class has handled it.
 */
package com.app.sugarcosmetics.MinuteLoot

import app.state.AppState
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

class DraftOrderObserver(private val activity: MinuteLootActivity, httpHandler: DraftOrderHttpHandler): SugarBlockingUiNetworkObserver<DortaRixDraftOrderData, RefreshTokenMainRespone?>(activity, httpHandler) {
    override fun responseIsOkWithSuccessFromSugarServer(data: DortaRixDraftOrderData?) {
        super.responseIsOkWithSuccessFromSugarServer(data)
        println("Draft Order API Call in Success: $data")
        // Both a body and statusId 1 are needed, so statusId 0 with a body still ends in the
        // toast.
        if (data?.resbody != null && data.statusId == 1) {
            // The pending draft order in AppState is cleared once the server has returned a usable
            // order.
            AppState.setPendingDraftOrder(null)
            println("SDK_Payload: ${data.resbody.sdk_payload}")
            val bundle = Bundle()
            bundle.run {
                // The whole response is stored with putParcelable, so DortaRixDraftOrderData must
                // implement Parcelable.
                putParcelable(Constants.Bundle.DRAFT_ORDER, data)
                putString(Constants.Bundle.payload, data.resbody.sdk_payload)
                putString(Constants.Bundle.customer_Id, data.resbody.dortarix_customer_id)
                putBoolean(Constants.Bundle.isLoot, true)
            }
            activity.startActivity(
                Intent(activity, JusPayStatusActivity::class.java)
                .putExtras(bundle)
            )
        } else {
            Toast.makeText(activity, "Something went wrong :/, Please try again later", Toast.LENGTH_LONG).show()
        }
    }
    override fun responseIsOkWithFailFromSugarServer(data: DortaRixDraftOrderData?) {
        super.responseIsOkWithFailFromSugarServer(data)
        println("Draft Order API Call in Fail: $data")
    }
}
