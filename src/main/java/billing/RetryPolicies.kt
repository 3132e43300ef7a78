/*
 * Builds a RetryBackoff whose delay doubles from baseDelay with each retry, up to eight hours.
 * After an earlier successful sync, an hour-long gap since the previous attempt resets it to five
 * seconds.
 */
package billing

import app.util2.RetryDelay
import app.util2.RetryBackoff
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

fun createWaitingRetry(baseDelay: Long, lastSuccessSync: () -> Long): RetryBackoff =
    RetryBackoff(object : RetryDelay {
        override fun RetryBackoff.computeDelay(
            time: Long,
            previousTime: Long,
            retries: Int
        ): Long {
            val lastSyncTime = lastSuccessSync()
            // A previousTime of zero counts as no elapsed time, so the reset branch cannot fire on
            // that attempt.
            val elapsedPrevTime =
                if (previousTime == 0L) 0.seconds
                else (time - previousTime).milliseconds

            // Example: baseDelay 1000 and retries 3 give 1000 * 8 = 8000 ms. The shift is capped
            // at 30 and the result at 28,800,000 ms.
            return when {
                // After a long pause following an earlier successful sync, start over with a short delay
                retries > 0 && lastSyncTime != 0L && elapsedPrevTime >= 1.hours -> {
                    reset()
                    5.seconds.inWholeMilliseconds
                }
                else -> (baseDelay * (1 shl retries.coerceAtMost(30)))
                    .coerceAtMost(8.hours.inWholeMilliseconds)
            }
        }
    })
