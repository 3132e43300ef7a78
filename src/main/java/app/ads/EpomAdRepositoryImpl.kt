/*
 * Fetches an ad through the API service, maps it with toResult and keeps the last successful ad in
 * memory with its fetch time for 24 hours. A mutex serializes pulls, so a caller that waits behind
 * a fetch sees the newly cached ad instead of fetching again. push only forwards an impression to
 * the service and leaves the cache alone.
 */
package app.ads

import app.cms.EpomApiService
import app.result.Failure
import app.result.Result2
import app.sync2.SyncSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import media.MediaSource
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class EpomAdRepositoryImpl(private val apiService: EpomApiService) : SyncSource {
    /**
     * The Long is the epoch-millisecond time at which the ad was stored.
     */
    private var cachedAd: Pair<MediaSource, Long>? = null
    private val mutex = Mutex()

    override fun clear() {
        cachedAd = null
    }

    override suspend fun pull(): Result2<MediaSource, Failure> {
        mutex.withLock {
            // Serve the cached ad only while it's still fresh.
            val now = System.currentTimeMillis()
            // The comparison is strict: an ad cached 23 hours ago is served, one cached exactly 24
            // hours ago is refetched.
            cachedAd?.let { (ad, cachedAt) ->
                if (now - cachedAt < cacheTtl) {
                    return Result2.Content(ad)
                }
            }

            // The stale entry is dropped before fetching, so a failed fetch leaves nothing cached.
            clear()

            return apiService
                .getAdvertisement()
                .let { result ->
                    when (result) {
                        is Result2.Content -> toResult(result.data)
                        is Result2.Error -> result
                    }
                }
                .also { result ->
                    if (result is Result2.Content) {
                        // Only successful mappings are cached, stamped after the fetch completes,
                        // so the TTL counts from when the response arrived.
                        cachedAd = result.data to System.currentTimeMillis()
                    }
                }
        }
    }

    override suspend fun push(ad: MediaSource): Result2<Unit, Failure> {
        return apiService.registerImpression(ad)
    }

    private companion object {
        /**
         * 24 hours, which is 86,400,000 milliseconds.
         */
        val cacheTtl = 24.toDuration(DurationUnit.HOURS).inWholeMilliseconds
    }
}
