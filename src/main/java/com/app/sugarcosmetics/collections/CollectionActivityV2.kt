package com.app.sugarcosmetics.collections

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants

/** The screen as far as its callers need it: it opens with their extras (handle, source), shows its title and the collection's handle. */
class CollectionActivityV2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_collection)
        setContentView(TextView(this).apply { text = intent.getStringExtra(Constants.Bundle.handle) })
    }
}
