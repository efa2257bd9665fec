/*
 * Sets a TextView's text colour; @JvmStatic lets Java call it statically.
 */
package style

import android.widget.TextView

object ViewStyle {
    @JvmStatic
    fun setTextColor(view: TextView, color: Int) = view.setTextColor(color)
}
