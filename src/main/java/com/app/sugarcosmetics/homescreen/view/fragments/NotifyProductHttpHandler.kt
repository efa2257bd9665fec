/*
 * Sends a notify-me request through the home fragment's view model. The response is observed with
 * a NotifyProductObserver, which also receives the selected product for tracking.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductHttpHandler(private val homeFragment: HomeFragment_V2, private val notifyProductRequest: NotifyProduct, private val selectedProduct: Product?, activity: FragmentActivity?) : SugarHttpHandler(activity as AppCompatActivity) {
    override fun execute() {
        // requireActivity is used for both the lifecycle owner and the observer, so execute must
        // run while the fragment is attached.
        HomeFragment_V2.getViewModel(this.homeFragment).notifyProduct(this.notifyProductRequest)?.observe(this.homeFragment.requireActivity() as AppCompatActivity, NotifyProductObserver(this, this.homeFragment, this.selectedProduct, this.homeFragment.requireActivity()))
    }
}
