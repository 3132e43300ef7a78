/*
 * Pairs a session with whether it enters the calendar's monthly figures.
 */
package calendar

import com.lanvolio.app.data.Session

data class SessionWithEnabledState(
    val session: Session,
    val enabled: Boolean
)
