/*
 * Reuses the default audio sample colour as defaultPosition and its solid dot radius as
 * defaultThickness.
 */
package app.chart

import app.results.AudioSamplePointConfig

data object SnoreLineChartDataDefaults {
    val defaultPosition = AudioSamplePointConfig.default.audioSampleColor
    val defaultThickness = AudioSamplePointConfig.default.audioSampleSolidDotRadius
}
