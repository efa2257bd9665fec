/*
 * Holds icon height, width and corner radius; @JvmOverloads lets Java callers omit trailing
 * arguments.
 */
package com.fentavio.storyly.styling

import androidx.annotation.Keep

import util.Dimensions

@Keep
data class StoryGroupIconStyling @JvmOverloads constructor(
    val height: Float = Dimensions.dp(80),
    val width: Float = Dimensions.dp(80),
    val cornerRadius: Float = Dimensions.dp(40)
)
