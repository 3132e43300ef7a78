/*
 * Holds fixed ratios, a full-circle sweep and colors for progress rings; only the multiple-chart
 * background color reads the theme, so it needs composition.
 */
package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme4.SpacingLocal

object ProgressRingDefaults {

    val strokeWidthRatio: Float get() = 0.12f

    val multipleChartBackgroundColor: Color
        @Composable get() = SpacingLocal.current.colors.snoringQuiet

    val trackRatio: Float get() = 0.6f

    val sweepAngle: Float get() = 360f

    val trackColor: Color get() = Color(0xFF6C926D)
}
