/*
 * Holds a session's id, start time and optional timezone offset, built from a Session2 by
 * fromSession.
 */
package app.snore.models

import com.lanvolio.app.data.Session2

data class SessionTimeInfo(
    val id: Long,
    val startTime: Long,
    val startTimeTzOffset: Int?
) {
    companion object {
        /**
         * The id is converted with toLong, and the offset comes from startTzOffsetMillis.
         */
        fun fromSession(session: Session2): SessionTimeInfo = SessionTimeInfo(
            id = session.id.toLong(),
            startTime = session.startTime,
            startTimeTzOffset = session.startTzOffsetMillis
        )
    }
}
