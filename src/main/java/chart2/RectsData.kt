/*
 * Pairs the bars with the colours applied to them by index.
 */
package chart2

import androidx.compose.ui.graphics.Color

data class RectsData(val rects: List<RectChartItem>,
                     val colors: List<Color>) {
    companion object {
        val Empty = RectsData(emptyList(), emptyList())
    }
}
