// Stand-in for the Firework video SDK (not served): it starts at once, records the videos it is asked to play and tells the video callback of each.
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
        videoCallback?.onVideoPlayed(videoId)
    }

    private var videoCallback: VideoCallback? = null

    /** Told of each video the player opens. */
    fun setVideoCallback(callback: VideoCallback) {
        videoCallback = callback
    }

    interface VideoCallback {
        fun onVideoPlayed(videoId: String)
    }
}
