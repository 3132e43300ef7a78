/*
 * Builds a ChartDefaults from dp sizes, a brush and a label style. It reads the current density
 * and caches the result across recompositions.
 */
package chart2

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.j1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun rememberChartDefaults(
    barWidth: Dp = 4.dp,
    lineWidth: Dp = 1.dp,
    barSpacing: Dp = 4.dp,
    brush: Brush = SolidColor(j1_2.a().current.x()),
    labelStyle: TextStyle = LocalTextStyle.current,
): ChartDefaults {
    val density = LocalDensity.current
    // The result is rebuilt only when the density, one of the three sizes or the label style
    // changes.
    return remember(density, barWidth, lineWidth, barSpacing, labelStyle) {
        // barWidth is passed as spacing, barSpacing as strokeWidth, and lineWidth as
        // gridStrokeWidth.
        ChartDefaults(
            Density = density,
            spacing = barWidth,
            strokeWidth = barSpacing,
            strokeColor = brush,
            gridStrokeWidth = lineWidth,
            labelsTextStyle = labelStyle,
        )
    }
}
