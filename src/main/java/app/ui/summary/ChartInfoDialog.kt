/*
 * Shows an info dialog whose title and body text depend on the breathing type selected in the
 * given summary state, and embeds the breathing chart for that same state beneath the text. The
 * caller's onDismiss is passed straight through as the dialog's dismiss request.
 */
package app.ui.summary

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources4.StringRes
import app.widget.MetricInfoDialog
import com.lanvolio.app.model.BreathFlowDataType

@Composable
fun ChartInfoDialog(onDismiss: () -> Unit, uiState: SummaryTabUiState) {
  val title =
      when (uiState.selectedBreathingType) {
        BreathFlowDataType.TimeInBed -> stringResource(StringRes.time_in_bed_info_title)
        BreathFlowDataType.ActiveTime -> stringResource(StringRes.active_time_info_title)
        BreathFlowDataType.TimeSnoring -> stringResource(StringRes.time_snoring_info_title)
        BreathFlowDataType.LoudSnoring -> stringResource(StringRes.loud_snoring_info_title)
        BreathFlowDataType.BreathFlow -> stringResource(StringRes.breath_flow_info_title)
        // With no type selected, the dialog explains the chart in general; any type not listed
        // above gets an empty title, and likewise an empty body below.
        null -> stringResource(StringRes.chart_info_title)
        else -> ""
      }

  val description =
      when (uiState.selectedBreathingType) {
        BreathFlowDataType.TimeInBed -> stringResource(StringRes.time_in_bed_info_text)
        BreathFlowDataType.ActiveTime -> stringResource(StringRes.active_time_info_text)
        BreathFlowDataType.TimeSnoring -> stringResource(StringRes.time_snoring_info_text)
        BreathFlowDataType.LoudSnoring -> stringResource(StringRes.loud_snoring_info_text)
        BreathFlowDataType.BreathFlow -> stringResource(StringRes.breath_flow_info_text)
        null -> stringResource(StringRes.chart_info_text)
        else -> ""
      }

  // The embedded chart is fixed to the card height (144.dp) so it matches the summary card it
  // explains.
  MetricInfoDialog(
      onDismissRequest = onDismiss,
      title = title,
      body = description,
      extraContent = {
        BreathingChartContent(uiState, modifier = Modifier.height(SummaryTabDefaults.cardHeight))
      })
}
