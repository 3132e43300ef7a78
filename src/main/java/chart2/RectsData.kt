package chart2

import r2.r1_2

/**
 * RectsChartNode reads colors only through getCyclic by rect position.
 */
data class RectsData(val rects: List<RectChartItem>,
                     val colors: List<r1_2>) {
    companion object {
        val Empty = RectsData(emptyList(), emptyList())
    }
}
