/*
 * Holds the fractions and colours for a gauge's inner ring and divider.
 */
package app.chart

import androidx.compose.ui.graphics.Color

data class GaugeInnerRing(
    val dividerFraction: Float,
    val ringWidthFraction: Float,
    val dividerColor: Color,
    val ringColor: Color,
)
