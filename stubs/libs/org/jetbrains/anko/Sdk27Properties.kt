// Stand-in for Anko's view properties (not served): a TextView's text colour as a property.
@file:JvmName("Sdk27PropertiesKt")
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
