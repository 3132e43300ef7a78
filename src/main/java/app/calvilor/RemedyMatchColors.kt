/*
 * Fixed card colors and an icon size; the risk card reads iconSize for the diameter of its
 * circular icon.
 */
package app.calvilor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object RemedyMatchColors {
    // MARK: - Colors
    val surfaceColor = Color(0xFF39AE68)
    val accentColor = Color(0xFFD59E42)

    // MARK: - Dimensions (dp)
    val iconSize: Dp = 56.dp
}
