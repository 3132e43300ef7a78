/*
 * Holds tracking and recorded seconds for a session; empty() sets both to -1.
 */
package app.analytics

data class SessionOutcome(val trackingDurationSeconds: Int, val recordedSeconds: Int) {
    companion object {
        @JvmStatic
        fun empty() = SessionOutcome(-1, -1)
    }
}
