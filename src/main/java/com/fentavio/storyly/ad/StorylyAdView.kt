/*
 * Abstract FrameLayout that subclasses complete with custom data, a title, an optional icon,
 * loading, layers and pause/resume/reset/destroy hooks. @JvmOverloads emits the one-, two- and
 * three-argument constructors that view inflation expects. onActionClicked starts null.
 */
package com.fentavio.storyly.ad

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
abstract class StorylyAdView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  abstract val customData: Map<String, Any>
  abstract val title: String
  abstract val icon: Uri?
  var onActionClicked: (() -> Unit)? = null

  abstract fun load(): Long
  abstract fun setLayers(layers: Map<String, View>)
  abstract fun pause()
  abstract fun resume()
  abstract fun reset()
  abstract fun destroy()
}
