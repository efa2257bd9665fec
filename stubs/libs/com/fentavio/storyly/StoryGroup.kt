// Stand-in for the stories SDK's public data types: a story group, a story, a story component and the segmentation.
package com.fentavio.storyly

import androidx.annotation.Keep

@Keep
data class StoryGroup(val id: String, val title: String, val stories: List<Story>)

@Keep
data class Story(val id: String, val title: String)

@Keep
data class StoryComponent(val id: String)

@Keep
data class StorylySegmentation(val segments: Set<String>?)
