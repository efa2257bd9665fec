/*
 * Single-method callback that receives a finished StorylyAdView through onLoad.
 */
package com.fentavio.storyly.ad

import androidx.annotation.Keep

@Keep
interface StorylyAdViewListener {
  fun onLoad(adView: StorylyAdView)
}
