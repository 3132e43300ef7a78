/*
 * Holds three fixed dp sizes and one linear gradient brush as single shared values, each read
 * through a getter that returns the same instance every time.
 */
package app.widget

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object LayoutSizes {
    private val largeSize = 72.dp
    private val mediumSize = 44.dp
    private val smallSize = 24.dp
    
    fun getLargeSize() = largeSize
    fun getMediumSize() = mediumSize
    fun getSmallSize() = smallSize

    /**
     * Built once when the object is first used; both colours are fully opaque.
     */
    private val gradientBrush = Brush.linearGradient(
        colors = listOf(
            Color(0xFF06353D),
            Color(0xFF08555A),
        )
    )
    fun getGradientBrush() = gradientBrush
}
