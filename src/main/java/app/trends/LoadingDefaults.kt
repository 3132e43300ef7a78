/*
 * Holds the fixed sizes used by the shimmer placeholders in this package. Two entries reuse values
 * from the trends item and stats screen defaults.
 */
package app.trends

import androidx.compose.ui.unit.dp
import ui.trends2.stats.TrendsStatsScreenDefaults
import widgets.TrendsItemDefaults
import kotlin.collections.listOf

data object LoadingDefaults {
    /**
     * Fractions of a column's height. Each entry draws one bar, so seven bars.
     */
    val barHeights = listOf(0.45f, 0.6f, 0.55f, 0.65f, 0.4f, 0.5f, 0.7f)
    val smallSpacing = 4.dp
    val tinySpacing = 2.dp
    val barWidth = 32.dp
    val dotSize = TrendsItemDefaults.indicatorSize
    val headerHeight = 60.dp
    val gap = 10.dp
    val trackHeight = 40.dp
    val lineHeight = 14.dp
    val topPadding = TrendsStatsScreenDefaults.chartHeight
    val bottomPadding = TrendsStatsScreenDefaults.barWidth
}
