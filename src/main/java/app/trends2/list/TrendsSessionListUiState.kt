package app.trends2.list

import app.text.ref.TextRef
import app.text.ref.ofString
import app.ui.sessionlist.SessionListState

/**
 * Holds the sheet title, empty by default, and the list state, which starts as Loading.
 */
data class TrendsSessionListUiState(
    val title: TextRef = ofString(""),
    val sessionListUiState: SessionListState = SessionListState.Loading,
)
