package repository

import app.torrator.MiniBannerEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The home screen's mini banners (MiniBanner items): the cached list, and a fetch when it is empty. */
interface ItemRepository {
    fun observeItems(): StateFlow<List<MiniBannerEntity>>

    suspend fun getLocalOrFetchMiniBannersFromRemote(): Result<List<MiniBannerEntity>>

    /** Fetches the items from the remote source again, replacing the cached ones. */
    suspend fun refresh()

    /** Every cached item, unfiltered, for the debug overlay. */
    fun debugBanners(): Flow<List<MiniBannerEntity>> = observeItems()
}
