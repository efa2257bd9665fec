/*
 * Abstract FrameLayout whose subclasses define show and hide. What each one displays is left to
 * the subclass.
 */
package com.fentavio.storyly.external

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
abstract class StorylyLoadingView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  abstract fun show()
  abstract fun hide()
}
