package app.chart

import com.lanvolio.app.model.BreathFlowDataType

/** The share of a session chart's height that the chart of each type takes; the snoring chart takes the rest. */
object ChartHeights {
    private const val CHART_FRACTION = 0.75f

    /** A null type or a type without a chart shows no chart, so the snoring chart takes the whole height. */
    fun fraction(type: BreathFlowDataType?): Float = when (type) {
        BreathFlowDataType.BreathFlow, BreathFlowDataType.Rate, BreathFlowDataType.Disturbances -> CHART_FRACTION
        else -> 0f
    }
}
