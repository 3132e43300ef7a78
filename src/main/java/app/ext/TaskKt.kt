package app.ext

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * A failure is logged before it is rethrown.
 */

suspend fun <T> Task<T>.await(): T = awaitResult()
    .also { result ->
        result.exceptionOrNull()?.let {
            // Wrapped in a new Exception only for logging; getOrThrow still rethrows the original
            // failure.
            Timber.e(Exception(it))
        }
    }.getOrThrow()


/**
 * Awaits the task and wraps its outcome, or any failure, in a [Result].
 */
suspend fun <T> Task<T>.awaitResult(): Result<T> = runCatching { await() }
