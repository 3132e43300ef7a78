package com.lanvolio.app.service.tracking

/** Persists the active session identity. */
interface SessionRepository {
    /** Database session ID of the active session. */
    fun getActiveSessionId(): Long?
    fun setActiveSessionId(sessionId: Long?)

    /** The session the next start resumes; null starts a fresh one. */
    fun getPendingSessionId(): Long?
    fun setPendingSessionId(sessionId: Long?)

    /** Whether a start was requested and has not run to its end yet. */
    fun hasPendingRestart(): Boolean
    fun setRestartPending(pending: Boolean)

    /** Epoch ms when the previous session was left and the current one started. */
    fun setLastStopTime(millis: Long)

    /** Wall-clock epoch millis when the current session started. */
    val sessionStartMillis: Long
}
