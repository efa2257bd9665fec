// Stand-in for the Firework video SDK's feed view (not served): the feed's content is the SDK's own; a tapped video is told to the listeners and played.
package com.loopnow.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.loopnow.fireworklibrary.FwSDK

class VideoFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val listeners = mutableListOf<OnItemClickedListener>()

    fun addOnItemClickedListener(listener: OnItemClickedListener) {
        listeners += listener
    }

    /** A tap on the video at a position of the feed. */
    fun onVideoTapped(position: Int, captionId: Int, caption: String, videoId: String) {
        listeners.forEach { it.onItemClicked(position) }
        if (listeners.none { it.onItemClicked(captionId, position) }) {
            listeners.forEach { it.onItemClicked(captionId, caption, videoId, position.toLong()) }
            FwSDK.play(videoId)
        }
    }
}
