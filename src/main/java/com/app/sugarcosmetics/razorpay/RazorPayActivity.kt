package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

/** The payment screen as far as its callers need it: it opens with the address and cart they pass and shows its title. */
class RazorPayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_payment)
    }
}
