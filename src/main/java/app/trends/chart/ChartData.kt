/*
 * Describes one computed trends chart: its bars, value bounds, average, type, subtype and period,
 * plus two flags and the selected bar index. Only maxValue is mutable.
 */
package app.trends.chart

import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType

data class ChartData(
    var maxValue: Float,
    val minValue: Float,
    val chartBars: List<ChartBar>,
    val averageValue: Float,
    val trendsType: TrendsType,
    val subType: TrendsSubType,
    val period: Period,
    val isDifference: Boolean,
    val isFiltered: Boolean,
    val selectedBarIndex: Int
)
