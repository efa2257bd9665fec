/*
 * A callback that runs when a story header is clicked.
 */
package com.fentavio.storyly

import androidx.annotation.Keep

@Keep
interface StorylyMomentsListener {
    fun storyHeaderClicked(
        storylyView: StorylyView,
        storyGroup: StoryGroup,
        story: Story
    )
}
