/*
 * Suspends for a delay that a RetryDelay computes from the current time, the last attempt's time
 * and an attempt count.
 */
package app.util2

import time.duration.GlobalTimeSource
import kotlinx.coroutines.delay

class RetryBackoff(private val delay: RetryDelay) {
    private var attempt = 0
    private var lastAttemptTime = 0L

    companion object {}

    suspend fun awaitDelay() =
        delay(computeNextDelay())

    private fun computeNextDelay(): Long {
        val now = GlobalTimeSource.currentTimeMillis()
        // The first call passes attempt 0 and lastAttempt 0.
        val delay = with(delay) { computeDelay(now, lastAttemptTime, attempt++) }
        lastAttemptTime = now

        return delay
    }

    fun reset() {
        attempt = 0
    }
}
