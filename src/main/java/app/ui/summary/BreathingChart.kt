/*
 * Draws the summary tab's chart for the breathing data type selected in SummaryTabUiState, taking
 * that type's chart data from the state and passing the caller's modifier through unchanged. A
 * type with no branch here draws nothing.
 */
package app.ui.summary

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chart.BreathFlowDialChart
import app.chart.ProgressRingDefaults
import app.chart.RingProgressChart
import app.chart.SnoreGaugeChart
import app.chart.TimeRangeClockChart
import com.lanvolio.app.model.BreathFlowDataType

@Composable
fun BreathingChartContent(
    uiState: SummaryTabUiState,
    modifier: Modifier = Modifier
) {
    when (uiState.selectedBreathingType) {
        // A null type means nothing is selected, so the snore gauge is the default view.
        null -> SnoreGaugeChart(
            uiState.snoreGaugeChart,
            modifier = modifier
        )

        // Time in bed and active time draw their rings with the track color at half alpha, while
        // the two snoring rings below use the multiple-chart background color.
        BreathFlowDataType.TimeInBed -> RingProgressChart(
            uiState.timeInBedChartData,
            modifier = modifier,
            color = ProgressRingDefaults.trackColor.copy(alpha = 0.5f)
        )

        BreathFlowDataType.ActiveTime -> RingProgressChart(
            uiState.activeTimeChartData,
            modifier = modifier,
            color = ProgressRingDefaults.trackColor.copy(alpha = 0.5f)
        )

        BreathFlowDataType.TimeSnoring -> RingProgressChart(
            uiState.snoringChartData,
            modifier = modifier,
            color = ProgressRingDefaults.multipleChartBackgroundColor
        )

        BreathFlowDataType.LoudSnoring -> RingProgressChart(
            uiState.loudSnoringChartData,
            modifier = modifier,
            color = ProgressRingDefaults.multipleChartBackgroundColor
        )

        // Started/stopped is drawn as a clock range instead of a progress ring.
        BreathFlowDataType.StartedStopped -> TimeRangeClockChart(
            uiState.timeRangeClockChartData,
            modifier = modifier
        )

        BreathFlowDataType.BreathFlow -> BreathFlowDialChart(
            uiState.breathFlowDialData,
            modifier = modifier
        )

        else -> {}
    }
}
