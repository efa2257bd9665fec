// Stand-in for the stories SDK's predicate that finds a story by id.
package preload

import model.StoryItem

class StoryMatcher(private val story: StoryItem) : (StoryItem) -> Boolean {
    override fun invoke(item: StoryItem) = item.id == story.id
}
