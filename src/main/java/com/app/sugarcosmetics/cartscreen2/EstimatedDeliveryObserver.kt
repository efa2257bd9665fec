/*
 * Shows the server's estimated-delivery message on the cart screen when the pin-code lookup
 * succeeds. With a non-null reply and statusId 1, the message goes into the delivery text view,
 * its layout becomes visible and the placeholder is hidden. Any other status leaves the
 * placeholder showing.
 */
package com.app.sugarcosmetics.cartscreen2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class EstimatedDeliveryObserver(
    private val activity: CartActivityV2,
    private val handler: EstimatedDeliveryHandler?,
) :
    SugarNonBlockingUiNetworkObserver<SugarResponse?, RefreshTokenMainRespone?>(null, activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        if (response != null && response.statusId == 1) {
            val delivery: TextView = activity.findViewById(R.id.address_estimated_delivery)
            delivery.text = response.message
            val deliveryLayout: LinearLayout = activity.findViewById(R.id.address_estimated_delivery_layout)
            deliveryLayout.visibility = View.VISIBLE
            activity.binding.estimatedDeliveryPlaceholder.visibility = View.GONE
        }
    }

    /**
     * A failure adds nothing beyond the base handling, so the placeholder stays visible and the
     * delivery layout stays as it was.
     */
    override fun responseIsOkWithFailFromSugarServer(response: SugarResponse?) {
        super.responseIsOkWithFailFromSugarServer(response)
    }

}
