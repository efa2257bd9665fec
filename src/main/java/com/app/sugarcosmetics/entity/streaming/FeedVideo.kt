package com.app.sugarcosmetics.entity.streaming

/** One video of the streaming feed. */
data class FeedVideo(val id: String? = null, val title: String? = null, val thumbnail: String? = null)
