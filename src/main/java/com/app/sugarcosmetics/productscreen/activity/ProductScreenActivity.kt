package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

/** The screen as far as its callers need it: it opens with their extras (handle, id) and shows its title. */
class ProductScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_product)
    }
}
