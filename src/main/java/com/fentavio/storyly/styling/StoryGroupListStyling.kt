/*
 * Mutable list styling that defaults to Horizontal orientation and one section.
 */
package com.fentavio.storyly.styling

import androidx.annotation.Keep

@Keep
data class StoryGroupListStyling @JvmOverloads constructor(
    var orientation: StoryGroupListOrientation = StoryGroupListOrientation.Horizontal,
    var sections: Int = 1,
    var horizontalEdgePadding: Float = Float.MIN_VALUE,
    var verticalEdgePadding: Float = Float.MIN_VALUE,
    var horizontalPaddingBetweenItems: Float = Float.MIN_VALUE,
    var verticalPaddingBetweenItems: Float = Float.MIN_VALUE
)
