package app.sessionevents

import com.lanvolio.app.data.Session2

/**
 * Callback for session edits; fromChart separates sleep chart edits from others.
 */
interface SessionListener {
    /**
     * Fired when a session has been updated
     * @param fromChart true if the change was made from editing the sleep chart,
     * false otherwise
     */
    fun onSessionUpdated(session: Session2, fromChart: Boolean)
}
