/*
 * Holds the default corner radius for rounded chart rectangles.
 */
package chart2

import androidx.compose.ui.unit.Dp

object CornerDefaults {
    val cornerRadius: Dp = Dp(8f)
}
