package app.results

import android.os.SystemClock

/**
 * Token that identifies a results session.
 *
 * @property sessionKey Identifier of the session
 * @property demo Whether this is a demo session
 * @property snapshot Elapsed realtime in nanoseconds, taken at creation by default
 */
data class ResultsSessionToken(
    val sessionKey: Long,
    val demo: Boolean = false,
    val snapshot: Long = SystemClock.elapsedRealtimeNanos()
)
