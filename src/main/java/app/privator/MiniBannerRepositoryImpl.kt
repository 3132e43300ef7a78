/*
 * Serves mini banners from the in-memory cache and fetches from the remote source only when the
 * cache is empty or on an explicit refresh. Both load paths run under one mutex, so a concurrent
 * caller waits for an in-flight fetch and then finds its cached result. A failed fetch is logged
 * and leaves the cache as it was.
 */
package app.privator

import app.torrator.MiniBannerEntity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.lanvolio.service.Logger
import repository.ItemRepository

class MiniBannerRepositoryImpl(
  private val local: MiniBannerCache,
  private val remote: MiniBannerRemoteSource,
) : ItemRepository {

  override fun observeItems(): StateFlow<List<MiniBannerEntity>> {
    return local.banners
  }

  /**
   * Shared by both load paths so that fetches and cache writes never interleave.
   */
  private val mutex = Mutex()

  override suspend fun getLocalOrFetchMiniBannersFromRemote(): Result<List<MiniBannerEntity>> {
    return mutex.withLock {
        val currentBanners = observeItems().first()
        // An empty list counts as not loaded, so a remote that returns no banners is queried again
        // on every call.
        if (currentBanners.isNotEmpty()) {
            return@withLock Result.success(currentBanners)
        }

        val result = remote.getMiniBanners()
        if (result.isSuccess) {
            local.setBanners(result.getOrThrow())
        }
        result.exceptionOrNull()?.let { e -> Logger.logException(e) }

        result
    }
  }

  /**
   * Always calls the remote; on failure the banners already cached stay in place.
   */
  override suspend fun refresh() {
    mutex.withLock {
      val result = remote.getMiniBanners()
      result.getOrNull()?.let { local.setBanners(it) }
      result.exceptionOrNull()?.let { e -> Logger.logException(e) }
    }
  }
}
