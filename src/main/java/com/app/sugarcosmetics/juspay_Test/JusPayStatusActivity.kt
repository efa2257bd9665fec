package com.app.sugarcosmetics.juspay_Test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

/** The screen as far as its callers need it: it opens with the draft order and payload and shows its title. */
class JusPayStatusActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_payment_status)
    }
}
