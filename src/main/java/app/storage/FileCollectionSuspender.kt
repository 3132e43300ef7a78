/*
 * Adapts the callback-based delete and clearAll of a FileStore into suspend functions. Each call
 * suspends until the store's callback fires, then returns its Boolean status or throws the
 * reported error.
 */
package app.storage

import android.annotation.SuppressLint
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class FileCollectionSuspender<T : Any>(private val fileCollection: FileStore<T>) {
    @SuppressLint("CheckResult")
    suspend fun deleteById(id: AudioFileName): Boolean {
        return suspendCancellableCoroutine { cont ->
            fileCollection.delete(id) { removeStatus, err ->
                if (err != null) {
                    cont.resumeWithException(err)
                } else {
                    cont.resume(removeStatus)
                }
            }
        }

    }


    /**
     * Suspends while the entire store is cleared through clearAll; a non-null error takes
     * precedence over the status flag.
     */
    @SuppressLint("CheckResult")
    suspend fun collectAll(): Boolean {
        return suspendCancellableCoroutine { cont ->
            fileCollection.clearAll { removeStatus, err ->
                if (err != null) {
                    cont.resumeWithException(err)
                } else {
                    cont.resume(removeStatus)
                }
            }
        }


    }
}
