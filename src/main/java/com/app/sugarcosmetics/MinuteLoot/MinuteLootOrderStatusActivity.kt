package com.app.sugarcosmetics.MinuteLoot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.state.AppState
import com.app.sugarcosmetics.R

/** The screen as far as its callers need it: it opens when the loot clock ends and shows its title. */
class MinuteLootOrderStatusActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_loot_order_status)
        AppState.orderStatusShown = true
    }
}
