/*
 * Events the insights detail screen reports: debug overlay and preview actions, step selection and
 * insight button clicks.
 */
package insights.detail

import app.ui.discover.PostItem

interface InsightsDetailCallbacks {
  fun onShowDebugOverlayClick()
  fun onStepSelected(step: Int)
  fun onInsightButtonClicked(item: PostItem)
  fun onDebugToggle()
  fun onDebugPreviewCloseClicked()
}
