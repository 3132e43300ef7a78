/*
 * Summarizes a trends period: the grouped sessions, a nullable change value, and the trends type,
 * subtype and period.
 */
package app.trends.chart

import app.snore.stats.TrendsPeriod
import com.lanvolio.app.ui.trends.charts.data.Period
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType
import com.lanvolio.app.ui.trends.data.TrendsType

data class SummaryData(
    val sessionsGroup: TrendsPeriod,
    val changeValue: Float?,
    val trendsType: TrendsType,
    val trendsSubType: TrendsSubType,
    val period: Period
)
