/*
 * Holds one color per snoring level. colorFor maps each Level with an exhaustive when, so adding a
 * Level requires a new branch here.
 */
package com.lanvolio.app.chart

import androidx.compose.ui.graphics.Color

data class SnoringMiniChartColors(
    val quiet: Color,
    val mild: Color,
    val loud: Color,
    val epic: Color
) {
    fun colorFor(level: SnoringMiniChartData.Level): Color {
        return when (level) {
            SnoringMiniChartData.Level.Quiet -> quiet
            SnoringMiniChartData.Level.Mild -> mild
            SnoringMiniChartData.Level.Loud -> loud
            SnoringMiniChartData.Level.Epic -> epic
        }
    }
}
