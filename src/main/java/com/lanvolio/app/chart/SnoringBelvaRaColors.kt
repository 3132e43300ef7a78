package com.lanvolio.app.chart

import androidx.compose.ui.graphics.Color

data class SnoringBelvaRaColors(
    val quiet: Color,
    val mild: Color,
    val loud: Color,
    val epic: Color
) {
    /**
     * Exhaustive when over Level, so adding a level fails compilation until a color is added here.
     */
    fun colorFor(level: SnoringBelvaRaData.Level): Color {
        return when (level) {
            SnoringBelvaRaData.Level.Quiet -> quiet
            SnoringBelvaRaData.Level.Mild -> mild
            SnoringBelvaRaData.Level.Loud -> loud
            SnoringBelvaRaData.Level.Epic -> epic
        }
    }
}
