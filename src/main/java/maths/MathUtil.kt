/*
 * Rounds a Double to the nearest Int, with halves going upward; NaN throws.
 */
package maths

import kotlin.math.roundToInt

object MathUtil {
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()
}
