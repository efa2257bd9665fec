package com.app.sugarcosmetics.productscreen.activity

import android.os.Bundle
import com.app.sugarcosmetics.R
import dagger.hilt.android.AndroidEntryPoint

/** The screen as far as its callers need it: it opens with their extras (handle, id) and shows its title. */
@AndroidEntryPoint
class ProductScreenActivity : Hilt_ProductScreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_product)
    }
}
