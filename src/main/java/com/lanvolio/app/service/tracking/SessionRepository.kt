package com.lanvolio.app.service.tracking

/** Persists the active session identity. */
interface SessionRepository {
    /** Database session ID of the active session. */
    var sessionId: Long?

    /** Epoch ms of the last heartbeat. */
    var lastHeartbeat: Long?

    /** Whether a recovery is in progress. */
    var isRecovering: Boolean

    /** Wall-clock epoch millis when the current session started. */
    var sessionStartMillis: Long
}
