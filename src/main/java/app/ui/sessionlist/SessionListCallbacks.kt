/*
 * Declares the events the session list screen forwards: refresh, back, delete, clicking or
 * selecting a session, and dialog results.
 */
package app.ui.sessionlist

interface SessionListCallbacks {
    fun onRefresh()

    fun onBackPressed()

    fun onDeleteClick()

    fun onSessionClick(sessionId: Long)

    fun onSessionSelected(
        sessionId: Long,
        selected: Boolean,
    )

    fun onDialogAction(token: Any)

    fun onDismissDialog()
}
