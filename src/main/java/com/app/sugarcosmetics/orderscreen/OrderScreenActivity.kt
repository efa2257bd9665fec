package com.app.sugarcosmetics.orderscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

/** The screen as far as its callers need it: it opens with their extras and shows its title. */
class OrderScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_my_orders)
    }
}
