// Stand-in for the Firework video SDK (not served): it starts at once and records the shared videos it is asked to play.
package com.loopnow.fireworklibrary

import android.content.Context

object FwSDK {
    var isInitialized = false
        private set
    val playedVideos = mutableListOf<String>()

    fun initialize(context: Context) {
        isInitialized = true
    }

    /** Opens the player on the video of a share link. */
    fun play(videoId: String) {
        playedVideos += videoId
    }
}
