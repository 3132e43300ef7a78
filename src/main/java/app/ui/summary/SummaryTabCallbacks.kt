/*
 * User actions that the summary tab screen reports to its host; the two type-click callbacks also
 * pass the tapped data type and whether it is locked.
 */
package app.ui.summary

import com.lanvolio.app.model.BreathFlowDataType

interface SummaryTabCallbacks {
  fun onChartInfoClicked()

  fun onAddNewSleepNoteClicked()

  fun onSleepNotesClicked()

  fun onSummaryStatsClicked()

  fun onBottomSheetDismissed()

  fun onBreathFlowTypeClick(type: BreathFlowDataType, locked: Boolean)

  fun onBreathingInfoClick(type: BreathFlowDataType, locked: Boolean)

  fun onCloseDataTypeClicked()

  fun onDismiss()
}
