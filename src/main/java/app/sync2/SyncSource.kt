/*
 * Pulls and pushes a MediaSource, reporting errors as Failure values; clear() takes no result.
 */
package app.sync2

import app.result.Failure
import app.result.Result2
import media.MediaSource

interface SyncSource {
    suspend fun pull(): Result2<MediaSource, Failure>
    suspend fun push(ad: MediaSource): Result2<Unit, Failure>

    fun clear()
}
