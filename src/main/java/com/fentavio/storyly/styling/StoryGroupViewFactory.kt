/*
 * Subclasses return a StoryGroupView from createView.
 */
package com.fentavio.storyly.styling

import androidx.annotation.Keep

@Keep
abstract class StoryGroupViewFactory {
    /**
     * Create your StoryGroupView
     */
    abstract fun createView(): StoryGroupView
}
