package chartdata

import app.trends.chart.ChartBar
import com.lanvolio.app.ui.trends.charts.data.TrendsSubType

/**
 * A bar of the factors, remedies or rest-rating chart: the influence it stands for ([value] is
 * its count of nights), drawn with its icon or, without one, its abbreviation.
 */
class SleepInfluenceChartBar(
    values: List<Float>,
    snoreScore: Float,
    val sleepInfluenceId: String,
    val value: Int,
    val subType: TrendsSubType,
    val iconRes: Int,
    val backgroundIconRes: Int,
    val sleepInfluenceAbbreviation: String?,
) : ChartBar(values, snoreScore)
