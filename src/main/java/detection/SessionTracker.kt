package detection

/**
 * Whether a night session is running.
 */
class SessionTracker {
    @Volatile
    var isSessionRunning = false
}
