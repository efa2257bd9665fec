package app.home

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.loopnow.fireworklibrary.FwSDK

/** Reports a video of the home feed's video row that the player opened, with the row item's caption id. */
class VideoClickCallback(private val captionId: Int, private val adapter: HomeSectionAdapter) : FwSDK.VideoCallback {
    override fun onVideoPlayed(videoId: String) {
        FirebaseAnalytics.getInstance(adapter.activity).logEvent("home_video_played", Bundle().apply {
            putInt("caption_id", captionId)
            putString("video_id", videoId)
        })
    }
}
