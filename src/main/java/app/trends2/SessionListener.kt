/*
 * Callback contract through which a chosen Session2 is handed to a listener.
 */
package app.trends2

import com.lanvolio.app.data.Session2

interface SessionListener {
    fun onSessionSelected(session: Session2)
}
