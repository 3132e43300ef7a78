/*
 * Picks a segment color from the theme's breath colors. Default offsets the index by one, so index
 * 0 asks for snoring level 1. BreathFlow accepts only indices 0 to 2 and throws
 * IllegalArgumentException for any other index.
 */
package com.lanvolio.app.chart

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme4.getSpacingLocal

enum class TrendsChartColorPalette {
    Default,
    BreathFlow, ;
    @Composable
    fun colorForSegment(
        index: Int,
    ): Color {
        val colors = getSpacingLocal().current.breathColors
        return when (this) {
            Default -> colors.getSnoringByLevel(index + 1)
            BreathFlow -> when (index) {
                0 -> colors.green
                1 -> colors.blue
                2 -> colors.red
                else -> throw IllegalArgumentException("Invalid index:$index for colorSegment:$name")
            }
        }
    }
}
