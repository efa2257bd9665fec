package app.ui

/**
 * Contains the space padding values for a layout.
 *
 * @param left The padding value for the left.
 * @param top The padding value for the top.
 * @param right The padding value for the right.
 * @param bottom The padding value for the bottom.
 * @param start The padding value for the start.
 * @param end The padding value for the end.
 */
data class ViewPadding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    val start:Int = 0,
    val end:Int = 0,
)
