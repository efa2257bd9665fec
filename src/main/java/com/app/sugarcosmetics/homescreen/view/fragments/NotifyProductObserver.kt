/*
 * Handles the notify-me response for the home screen. Both server outcomes show the response
 * message in a MessageDialog, and success also records a notify-me tracking event. The blocking-UI
 * base class receives the activity and the originating handler. Each override calls the
 * no-argument super method before its own work.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import app.deeplink.WebEngageTracker

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver

import dialog.MessageDialog

class NotifyProductObserver(handler: NotifyProductHttpHandler?, private val homeFragment: HomeFragment_V2, private val product: Product?, activity: FragmentActivity?) : SugarBlockingUiNetworkObserver<NotifyProductResponse?, RefreshTokenMainRespone?>(activity as AppCompatActivity, handler) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        MessageDialog(this.homeFragment.requireActivity() as AppCompatActivity).show(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        MessageDialog(this.homeFragment.requireActivity() as AppCompatActivity).show(response?.message.toString())
        // The event is labelled with the source "Home screen" and uses the first variant's title
        // and price. Any product field that is missing is passed as null.
        WebEngageTracker.trackNotifyMe(this.homeFragment.requireActivity() as AppCompatActivity, "Home screen", this.product?.title, this.product?.variants?.get(0)?.title, this.product?.id?.toLong(), this.product?.product_type, this.product?.image?.src, this.product?.variants?.get(0)?.price, this.product?.handle)
    }
}
