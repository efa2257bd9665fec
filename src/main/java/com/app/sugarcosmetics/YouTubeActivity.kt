package com.app.sugarcosmetics

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The screen as far as its callers need it: it opens with their extras and shows its title (the "title" extra). */
class YouTubeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")?.takeIf { it.isNotEmpty() } ?: getString(R.string.title_video)
    }
}
