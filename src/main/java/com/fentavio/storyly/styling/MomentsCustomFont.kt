/*
 * Pairs a Typeface with a String identifier; both properties are module-internal.
 */
package com.fentavio.storyly.styling

import android.graphics.Typeface

import androidx.annotation.Keep

@Keep
data class MomentsCustomFont(
    internal var identifier: String,
    internal var font: Typeface
)
