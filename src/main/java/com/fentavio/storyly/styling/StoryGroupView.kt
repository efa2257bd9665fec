/*
 * Subclasses extend FrameLayout and implement populateView to fill themselves from a given
 * StoryGroup.
 */
package com.fentavio.storyly.styling

import android.content.Context
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.fentavio.storyly.StoryGroup

@Keep
abstract class StoryGroupView(context: Context) : FrameLayout(context) {
    abstract fun populateView(storyGroup: StoryGroup)
}
