/*
 * Pairs a replaceable custom view with a random UUID tag created at construction.
 */
package com.fentavio.storyly.storylylist

import android.view.View
import androidx.annotation.Keep
import java.util.UUID

@Keep
class MomentsItem(customView: View) {

  @get:JvmName("getTag\$storyly_release")
  internal var tag: String = UUID.randomUUID().toString()

  var momentsView: View = customView
}
