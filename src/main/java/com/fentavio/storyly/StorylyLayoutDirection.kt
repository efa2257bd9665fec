/*
 * Lets callers choose left-to-right or right-to-left layout for Storyly views.
 */
package com.fentavio.storyly

import android.view.View.LAYOUT_DIRECTION_LTR
import android.view.View.LAYOUT_DIRECTION_RTL
import androidx.annotation.Keep

@Keep
enum class StorylyLayoutDirection {
    LTR,
    RTL;

    /**
     * Converts the enum to the matching Android View layout-direction constant.
     */
    internal fun getLayoutDirection(): Int {
        return when (this) {
            LTR -> LAYOUT_DIRECTION_LTR
            RTL -> LAYOUT_DIRECTION_RTL
        }
    }
}
