package com.app.sugarcosmetics

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The screen as far as its callers need it: it opens with their extras and shows its title. */
class StoreLocatorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_store_locator)
    }
}
