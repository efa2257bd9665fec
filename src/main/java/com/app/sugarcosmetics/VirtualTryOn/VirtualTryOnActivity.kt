package com.app.sugarcosmetics.VirtualTryOn

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R

/** The screen as far as its callers need it: it opens with their extras and shows its title. */
class VirtualTryOnActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_virtual_try_on)
    }
}
