package app.sessiondetail.model

import app.chart.BreathBarChartData
import app.chart.BreathRateBarData
import app.resources4.StringRes

/**
 * Every subtype supplies display text; NoData's is empty.
 */
sealed class ChartValue {
    abstract val text: CharSequence
    /**
     * Null unless a subtype supplies its own label; only VerticalBars does.
     */
    open val overrideResId: Int? = null

    /** The value text, shown as the chart card's title. */
    val title: String get() = text.toString()

    /** The label under the title: the subtype's own label where it has one. */
    val subtitleRes: Int? get() = overrideResId

    /**
     * No chart data available.
     */
    data object NoData : ChartValue() {
        const val EMPTY_TEXT = ""

        override val text = EMPTY_TEXT
    }

    data class VerticalBars(
        val value: CharSequence,
        val chart: BreathRateBarData,
        val min: String,
        val max: String,
    ) : ChartValue() {
        override val text = value

        val labelResId = StringRes.verticalBarsLabel

        override val overrideResId: Int
            get() = labelResId
    }

    data class HorizontalBars(
        val value: CharSequence,
        val chart: BreathBarChartData,
    ) : ChartValue() {
        override val text = value
    }

    data class GrowingSegments(
        val value: CharSequence,
        val disturbancePerHour: Float,
    ) : ChartValue() {
        override val text = value
    }
}
