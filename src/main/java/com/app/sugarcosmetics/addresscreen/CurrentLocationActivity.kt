package com.app.sugarcosmetics.addresscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

/** The screen as far as its callers need it: it opens with the cart and shows its title. */
class CurrentLocationActivity : AppCompatActivity() {
    interface CurrentLocationCallback

    private var callback: CurrentLocationCallback? = null

    fun setLocationCallback(callback: CurrentLocationCallback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_current_location)
    }
}
