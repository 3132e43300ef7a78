package insights.detail

import app.ui.discover.PostItem

/**
 * These events come from the insights detail content. The previews supply them through a proxy.
 */
interface InsightsDetailCallbacks {
  fun onDismiss()
  fun onStepSelected(step: Int)
  fun onItemClicked(item: PostItem)
  fun onDebugToggle()
  fun onRetry()
}
