/*
 * Routes favourite reads and writes through runDbOperation to a DAO taken from the container's
 * realDbs, and builds a toggle on top of the single-item lookup, delete and add. Favourites are
 * keyed by a timestamp in seconds. observeTimestamps hands out the DAO's change flow directly,
 * without runDbOperation.
 */
package com.lanvolio.app.repository

import app.audio.FavoriteDao
import com.lanvolio.app.usecase.AsyncLaunchUseCase
import kotlinx.coroutines.flow.StateFlow
import app.snore.models.Favorite

class FavouriteRepository(private val dbsContainer: DbsContainer) : DbOperationRunner, AsyncLaunchUseCase {

    /**
     * Resolved once, when the repository is constructed.
     */
    private val dao: FavoriteDao = dbsContainer.realDbs.favouriteDao

    suspend fun addFavourite(favourite: Favorite): Long = runDbOperation { dao.addFavourite(favourite) }

    suspend fun deleteFavouriteByTimestamp(timestampSeconds: Long): Int = runDbOperation { dao.deleteFavoriteByTimestamp(timestampSeconds) }

    suspend fun getBySessionId(sessionId: Long): List<Favorite> = runDbOperation { dao.getBySessionId(sessionId) }

    suspend fun isFavourite(timeStampSeconds: Long): Boolean = runDbOperation { dao.isFavourite(timeStampSeconds) }

    suspend fun delete(favourites: Collection<Favorite>, isLessFiles: Boolean) {
        // An empty collection returns here, so runDbOperation and the DAO are never called.
        if (favourites.isEmpty()) return
        runDbOperation { dao.deleteFavorites(favourites, isLessFiles) }
    }

    suspend fun addFavourites(favourites: List<Favorite>, deleteLessFiles: Boolean) {
        runDbOperation { dao.addFavourites(favourites, deleteLessFiles) }
    }

    suspend fun deleteAll(): Int = runDbOperation { dao.deleteAllFavourites() }

    // Returns the favourite state after toggling.
    suspend fun toggleFavourite(
        timestampSeconds: Long,
        sessionId: Long
    ): Boolean {
        // The check and the write are separate runDbOperation calls, not one combined operation.
        // For example, with timestamp 120 not stored, this adds Favorite(120, sessionId) and
        // returns true.
        val isFav = isFavourite(timestampSeconds)
        if (isFav) deleteFavouriteByTimestamp(timestampSeconds)
        else addFavourite(Favorite(timestampSeconds, sessionId))
        return !isFav
    }

    /**
     * Not wrapped in runDbOperation.
     */
    fun observeTimestamps(): StateFlow<Long> = dao.observeChanges()
}
