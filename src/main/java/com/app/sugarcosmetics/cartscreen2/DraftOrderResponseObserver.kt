/*
 * Reacts to the result of the draft-order request that FreeDraftOrderHttpHandler starts, as a
 * blocking-UI observer tied to the cart screen under the "draftOrder" tag. A server-side failure
 * shows the response message in a dialog. A success records the order for analytics and passes the
 * response on in a Bundle, either to the MinuteLoot status screen or to order confirmation, chosen
 * by the app state flag. Each override runs its base version first.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.Intent
import android.os.Bundle
import app.deeplink.AnalyticsTracker
import app.state.AppState
import com.app.sugarcosmetics.MinuteLoot.MinuteLootStatusActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import navigation.NavigationHelper
import dialog.MessageDialog

class DraftOrderResponseObserver(private val cartActivity: CartActivityV2,sugarHttpHandler:FreeDraftOrderHttpHandler): SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(cartActivity,sugarHttpHandler,
    "draftOrder"
){
    override fun responseIsOkWithCartQuantityIsOutOfRange(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(response)

    }

    override fun responseIsOkWithFailFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        MessageDialog(cartActivity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker.trackOrderPlaced(cartActivity)
        val bundle=Bundle()
        // The whole response goes in the bundle as a Parcelable under the placedOrder key,
        // whichever screen is opened next.
        bundle.putParcelable(Constants.Bundle.placedOrder,response)

        // Only an exact true opens the MinuteLoot screen; false or null falls through to order
        // confirmation.
        if(AppState.isMinuteLootEnabled()==true){
            val intent= Intent(cartActivity, MinuteLootStatusActivity::class.java)
                intent.putExtras(bundle)
            intent.putExtra(Constants.Intent.lootContentType,"8")
            cartActivity.startActivity(intent)

        }
        else
            NavigationHelper.openOrderConfirmation(cartActivity,bundle)

    }
}
