package session

import com.lanvolio.app.data.Session2

/** A parent fragment that opens a session picked in one of its child screens. */
interface ParentSessionListener {
    fun onSessionSelected(session: Session2, fromChart: Boolean)
}
