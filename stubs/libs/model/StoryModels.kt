// Stand-in for the stories SDK's internal models (groups, stories, layers) that its viewer handlers read.
package model

import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryGroup

class StoryItem @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val title: String = "",
    @JvmField val media: String? = null,
    @JvmField val optionsTitle: String? = null,
    @JvmField val optionsContent: List<options.OptionItem>? = null
) {
    @JvmField var duration: Int = 0
    @JvmField var currentTime: Long = 0
    @JvmField var sessionTime: Long? = null
    @JvmField var sheetShown: Boolean = false

    fun toStory() = Story(id, title)
}

/** A group with no segments is shown to everyone; one with segments only to a user in one of them. */
class GroupItem @JvmOverloads constructor(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val stories: List<StoryItem>,
    @JvmField val segments: Set<String>? = null
) {
    @JvmField var currentStory: StoryItem = stories.first()

    fun toStoryGroup() = StoryGroup(id, title, stories.map { it.toStory() })
}

class LayerItem(@JvmField val id: String, @JvmField val content: LayerContent)

abstract class LayerContent
class UrlLayerContent(@JvmField val url: String) : LayerContent()
class PollLayerContent(@JvmField val pollId: String) : LayerContent()
class QuizLayerContent(@JvmField val quizId: String) : LayerContent()
class LinkLayerContent(@JvmField val link: String) : LayerContent()
class ProductLayerContent(@JvmField val productId: String) : LayerContent()
class ChoiceLayerContent(@JvmField val choiceId: String) : LayerContent()
class EmptyLayerContent : LayerContent()
