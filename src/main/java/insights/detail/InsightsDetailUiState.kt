/*
 * Screen state: an optional post item and summary text, plus a debug session id and the
 * DebugUiState flags.
 */
package insights.detail

import app.debug.ui.DebugUiState
import app.ui.discover.PostItem

data class InsightsDetailUiState(
  val item: PostItem? = null,
  val summary: String? = null,

  val debugSessionId: Long = 0L,
  override val isEnabled: Boolean = false,
  override val isExpanded: Boolean = false,
) : DebugUiState
