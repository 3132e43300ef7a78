package app.ui.summary

import app.chart.BreathFlowDialData
import app.chart.RingProgressChartData
import app.chart.SnoreGaugeChartData
import app.chart.TimeRangeClockChartData
import app.sessiondetail.model.BreathFlowSection2
import com.lanvolio.app.data.BaseIconEntity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.model.BreathFlowDataType

/**
 * Every field has a default, so SummaryTabUiState() is a complete state whose
 * selectedBreathingType is null and whose charts hold their empty values.
 */
data class SummaryTabUiState(
    val statsItems: List<BreathFlowSection2> = emptyList(),
    val visibleStatsItems: List<BreathFlowSection2> = emptyList(),
    val selectedBreathingType: BreathFlowDataType? = null,
    val snoreGaugeChart: SnoreGaugeChartData = SnoreGaugeChartData.Empty,
    val timeInBedChartData: RingProgressChartData = RingProgressChartData.empty,
    val activeTimeChartData: RingProgressChartData = RingProgressChartData.empty,
    val snoringChartData: RingProgressChartData = RingProgressChartData.empty,
    val loudSnoringChartData: RingProgressChartData = RingProgressChartData.empty,
    val timeRangeClockChartData: TimeRangeClockChartData = TimeRangeClockChartData.EMPTY,
    val breathFlowDialData: BreathFlowDialData = BreathFlowDialData.EMPTY,
    val sleepNotes: List<BaseIconEntity> = emptyList(),
    val breathFlowUiEnabled: Boolean = false,
    val demoDataVisible: Boolean = false,
    val chartInfoDialogVisible: Boolean = false,
    val showBreathFlowActionBottomSheet: Boolean = false,
    val session: Session2? = null
) {
    /**
     * Null means no breathing type is picked, and BreathingChartContent then shows the snore
     * gauge.
     */
    val hasBreathingType: Boolean
        get() = selectedBreathingType != null

    val demoDataHidden: Boolean
        get() = !demoDataVisible

    val selectedDataType: BreathFlowDataType?
        get() = selectedBreathingType

    // The detail of a picked data type is shown (with its close button) while a type is selected.
    val showDataTypeDetail: Boolean
        get() = hasBreathingType

    // Notes can be opened and added for the sleeper's own sessions, not for the demo data.
    val sleepNotesEnabled: Boolean
        get() = demoDataHidden

    val isChartInfoDialogVisible: Boolean
        get() = chartInfoDialogVisible

    // The stats rows pass this to the callbacks as "shown locked".
    fun isDataTypeExpanded(type: BreathFlowDataType): Boolean = isBreathFlowUnavailable(type)

    /**
     * Only the BreathFlow type is gated by breathFlowUiEnabled; every other type returns false.
     */
    fun isBreathFlowUnavailable(type: BreathFlowDataType): Boolean {
        return !breathFlowUiEnabled && type == BreathFlowDataType.BreathFlow
    }
}
