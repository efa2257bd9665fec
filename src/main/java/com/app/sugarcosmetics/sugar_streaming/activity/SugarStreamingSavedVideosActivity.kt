package com.app.sugarcosmetics.sugar_streaming.activity

import android.os.Bundle
import com.app.sugarcosmetics.R
import dagger.hilt.android.AndroidEntryPoint

/** The screen as far as its callers need it: it opens with their extras and shows its title. */
@AndroidEntryPoint
class SugarStreamingSavedVideosActivity : Hilt_SugarStreamingSavedVideosActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_streaming_saved_videos)
    }
}
