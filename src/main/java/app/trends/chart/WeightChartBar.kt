/*
 * A chart bar that also carries a Weight, passing its values and score up to ChartBar.
 */
package app.trends.chart

import com.lanvolio.app.service.setting.Weight

data class WeightChartBar(
    val barValues: ArrayList<Float>,
    var snrScore: Float,
    val weight: Weight
) : ChartBar(barValues, snrScore)
