/*
 * Holds the state of a trends stats view: a list of stat items and one chart state. DEFAULT has
 * three items whose value is a dash, paired with ChartState.Empty. ChartState is sealed, so a
 * `when` over it can cover all six variants without an else branch.
 */
package com.lanvolio.app.ui.trends2

import androidx.compose.ui.text.AnnotatedString
import app.chart.BreathFlowDialData
import app.chart.RingProgressChartData
import app.chart.SnoreGaugeChartData
import app.resources4.DrawableIds
import app.resources4.StringRes
import app.text.ref.TextRef
import app.text.ref.toTextRef
import androidx.compose.ui.graphics.Color as Color2

data class TrendsStatsData(
    val stats: List<Item>,
    val chart: ChartState
) {
    companion object {
        private val dash = "-".toTextRef()
        /**
         * The first item has no title resource, while the other two carry one.
         */
        val DEFAULT = TrendsStatsData(
            listOf(
                Item(DrawableIds.primaryStatIcon, value = dash),
                Item(DrawableIds.secondaryStatIcon, StringRes.secondaryStatTitle, value = dash),
                Item(DrawableIds.tertiaryStatIcon, StringRes.tertiaryStatTitle, value = dash)
            ),
            ChartState.Empty
        )
    }

    data class Item(
        val iconResId: Int,
        val titleResId: Int? = null,
        val value: TextRef,
        val improvement: Boolean? = null,
        val clickToken: ItemType? = null
    ) {
        enum class ItemType {
            Sessions,
            Change
        }
    }

    sealed class ChartState {
        data object Empty : ChartState()
        data class BreathFlowDial(val data: BreathFlowDialData) : ChartState()
        data class SnoreGauge(val data: SnoreGaugeChartData) : ChartState()
        data class DisturbancesGauge(
            val value: Float,
            val max: Float,
            val formattedValue: AnnotatedString
        ) : ChartState()

        /**
         * The five numbers are stored as given, and no ordering between the percentiles and the
         * average is enforced here.
         */
        data class BreathRate(
            val p5: Float,
            val p25: Float,
            val average: Float,
            val p75: Float,
            val p95: Float,
            val formattedValue: AnnotatedString
        ) : ChartState()

        /**
         * backgroundColor defaults to Color.Unspecified when the caller gives no colour.
         */
        data class RingProgressChart(
            val data: RingProgressChartData,
            val backgroundColor: Color2 = Color2.Unspecified
        ) :
            ChartState()
    }
}
