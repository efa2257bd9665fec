/*
 * Single-method interface whose onRequest hands over a listener for returning an ad view.
 */
package com.fentavio.storyly.ad

import androidx.annotation.Keep

@Keep
interface StorylyAdViewProvider {
  fun onRequest(listener: StorylyAdViewListener)
}
