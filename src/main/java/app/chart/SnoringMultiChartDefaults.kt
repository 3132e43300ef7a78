package app.chart

import com.lanvolio.app.model.BreathFlowDataType

/**
 * Default values for the snoring multi chart.
 */
data object SnoringMultiChartDefaults {

    /**
     * Calculates the bar ratio for this data type.
     */
    fun BreathFlowDataType?.getBarRatio(): Float = when (this) {
        // Null and any data type not listed here fall through to a ratio of 0f.
        BreathFlowDataType.BreathFlow -> 0.3f
        BreathFlowDataType.Rate -> 0.5f
        BreathFlowDataType.Disturbances -> 0.3f
        else -> 0f
    }
}
