/*
 * Pairs a color with a width fraction for a gauge indicator.
 */
package app.chart

import androidx.compose.ui.graphics.Color

data class GaugeIndicator(
    val color: Color,
    val widthFraction: Float
)
