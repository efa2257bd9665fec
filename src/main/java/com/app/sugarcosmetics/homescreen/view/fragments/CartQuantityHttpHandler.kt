/*
 * Runs a cart-count request through the home fragment's view model and passes the observed result
 * to a CartCountObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class CartQuantityHttpHandler(private val homeFragment: HomeFragment_V2, private val quantity: CartQuantity, activity: Context) : SugarHttpHandler(activity) {
    override fun execute() {
        // Observation is tied to the fragment's activity, not its view lifecycle, and a null
        // LiveData from getCartCount means nothing is observed.
        HomeFragment_V2.getViewModel(this.homeFragment).getCartCount(this.quantity)?.observe(this.homeFragment.activity as AppCompatActivity, CartCountObserver(this, this.homeFragment, this.homeFragment.activity))
    }

    override fun onPreExecute() {
    }
}
