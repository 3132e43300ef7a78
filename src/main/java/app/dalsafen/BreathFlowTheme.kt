/*
 * Fixed colors and sizes for drawing the breath flow, shared as one object.
 */
package app.dalsafen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BreathFlowTheme {
    val colors: List<Color> = listOf(Color(0xFF1C2D39), Color(0xFF23465E))

    val handleSize: Dp = 80.dp
    val dotSize: Dp = 32.dp
    val gapSize: Dp = 40.dp
    val strokeSize: Dp = 62.dp
}
