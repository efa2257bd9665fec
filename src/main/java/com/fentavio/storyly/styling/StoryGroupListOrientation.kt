/*
 * Enumerates two list orientations, Horizontal and Vertical.
 */
package com.fentavio.storyly.styling

import androidx.annotation.Keep

@Keep
enum class StoryGroupListOrientation {
    Horizontal, Vertical
}
