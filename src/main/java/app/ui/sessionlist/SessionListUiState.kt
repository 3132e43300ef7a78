/*
 * Combines the list content, select mode and any open dialog, and caches whether any session is
 * selected.
 */
package app.ui.sessionlist

import app.widget.AlertDialog

data class SessionListUiState(
    val sessionListUiState: SessionListState = SessionListState.Loading,
    val selectMode: Boolean = false,
    val dialog: AlertDialog? = null,
) {
    // Compute this once and store it
    private val selectionCheck: Lazy<Boolean> =
        lazy {
            // Outside select mode the result is always false. Otherwise it is true only when a
            // loaded month holds a selected session, and the Loading state yields false.
            if (!selectMode) return@lazy false
            when (val uiState = sessionListUiState) {
                is SessionListState.Loaded -> {
                    uiState.months.isNotEmpty() && uiState.months.any { month ->
                        month.sessions.any { it.selected }
                    }
                }
                else -> false
            }
        }

    /**
     * This is not a constructor property, so equals and copy ignore it, and each copy computes it
     * afresh.
     */
    val hasSelectedSessions: Boolean
        get() = selectionCheck.value
}
