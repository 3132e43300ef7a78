/*
 * Strategy that computes a retry delay in milliseconds for a RetryBackoff.
 */
package app.util2

fun interface RetryDelay {
    fun RetryBackoff.computeDelay(now: Long, lastAttempt: Long, attempt: Int): Long
}
