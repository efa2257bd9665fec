/*
 * Handles the free draft order response, which already arrives as placed order details. Each path
 * calls the base observer first. A failure shows the server message in a dialog. A success records
 * the order with AnalyticsTracker, bundles the response under the placed-order key and opens the
 * order confirmation screen. The fragment must still be attached, because requireActivity and
 * requireContext are used throughout.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import navigation.NavigationHelper
import dialog.MessageDialog
import app.deeplink.AnalyticsTracker

class FreeDraftOrderResponseObserver(draftOrderHttpHandler: FreeDraftOrderHttpHandler, private val fragment: CartFragment,activity: FragmentActivity?) :
    SugarBlockingUiNetworkObserver<PlacedOrderDetailsResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, draftOrderHttpHandler) {
    override fun responseIsOkWithCartQuantityIsOutOfRange(data: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithCartQuantityIsOutOfRange(data)
    }

    override fun responseIsOkWithFailFromSugarServer(body: PlacedOrderDetailsResponse?) {
        // The base failure handler is called here without the response body.
        super.responseIsOkWithFailFromSugarServer()
        MessageDialog(fragment.requireActivity() as AppCompatActivity).show(body?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(placedOrderDetailsResponse: PlacedOrderDetailsResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(placedOrderDetailsResponse)
        AnalyticsTracker.trackOrderPlaced(fragment.requireContext())
        val args = Bundle()
        // The response is stored under the placed-order key even when it is null, for the
        // confirmation screen to read.
        args.putParcelable(Constants.Bundle.placedOrder, placedOrderDetailsResponse)

        NavigationHelper.openOrderConfirmation(fragment.requireActivity() as AppCompatActivity, args)
    }


}
