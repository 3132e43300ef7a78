/*
 * Stores favourites in the favorites table through an SQLiteOpenHelper, each favourite being a
 * timestamp in seconds paired with a session id. Writes run inside notifyingTransaction on the
 * writable database, with a label and, for the batch methods, a notifyChange flag. Reads run
 * inside runInTransaction on the readable database. Each public method hands its SQL to a private
 * SQLiteDatabase extension inside the transaction block. The companion's toFavorite and
 * toContentValues convert between rows and Favorite objects, and observeChanges exposes the
 * inherited changes flow.
 */
package app.audio

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.snore.models.Favorite
import kotlinx.coroutines.flow.StateFlow
import androidx.core.content.contentValuesOf

class FavoriteDao(private val sqlite: SQLiteOpenHelper) : NotifyingDao() {
    companion object {
        /**
         * Fixed projection for every favorites query; toFavorite looks up both names, so dropping
         * one here makes every read throw.
         */
        private val COLUMNS = arrayOf("timestamp_seconds", "session_id")

        /**
         * Looks columns up by name rather than position, and throws IllegalArgumentException if
         * the cursor lacks either one.
         */
        fun toFavorite(cursor: Cursor): Favorite = Favorite(
            timestampSeconds = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp_seconds")),
            sessionId = cursor.getLong(cursor.getColumnIndexOrThrow("session_id"))
        )

        private fun toContentValues(favorite: Favorite): ContentValues = contentValuesOf(
            "timestamp_seconds" to favorite.timestampSeconds,
            "session_id" to favorite.sessionId
        )
    }

    fun observeChanges(): StateFlow<Long> = changes

    /**
     * Returns the row ID from insertFavorite, which is -1 when insertWithOnConflict fails.
     */
    fun addFavourite(favorite: Favorite): Long {
        return sqlite.writableDatabase.notifyingTransaction("addFavourite($favorite)") {
            insertFavorite(favorite)
        }
    }
    /**
     * All inserts share one transaction, and an empty list inserts nothing.
     */
    fun addFavourites(favorites: List<Favorite>, notifyChange: Boolean) {
        sqlite.writableDatabase.notifyingTransaction("addFavourites(${favorites.size})", notifyChange) {
            insertFavorites(favorites)
        }
    }

    private fun SQLiteDatabase.insertFavorite(favorite: Favorite): Long {
        // CONFLICT_REPLACE deletes any row that clashes on a unique constraint and then inserts,
        // so re-adding an existing favourite does not fail.
        return insertWithOnConflict(
            "favorites",
            null,
            toContentValues(favorite),
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    private fun SQLiteDatabase.insertFavorites(favorites: List<Favorite>) {
        favorites.forEach { fav ->
            insertWithOnConflict(
                "favorites",
                null,
                toContentValues(fav),
                SQLiteDatabase.CONFLICT_REPLACE
            )
        }
    }

    /**
     * Each item must match on both timestamp and session id, and an item with no matching row
     * removes nothing.
     */
    fun deleteFavorites(items: Collection<Favorite>, notifyChange: Boolean) {
        sqlite.writableDatabase.notifyingTransaction("delete(${items.size})", notifyChange) {
            deleteFavoritesInTransaction(items)
        }
    }

    fun deleteAllFavourites(): Int =
        sqlite.writableDatabase.notifyingTransaction("deleteAll") {
            deleteAllFavouritesInTransaction()
        }

    /**
     * Removes every row at that timestamp in any session, and returns the count that delete
     * reports.
     */
    fun deleteFavoriteByTimestamp(seconds: Long): Int =
        sqlite.writableDatabase.notifyingTransaction("deleteFavouriteByTimestamp($seconds)") {
            deleteFavoriteByTimestampInTransaction(seconds)
        }

    /**
     * Takes the database as a parameter so that the private helpers can query inside a transaction
     * that is already open.
     */
    fun queryFavorites(
        db: SQLiteDatabase,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        orderBy: String? = null,
        limit: String? = null
    ): Cursor = db.ktQuery(
        "favorites",
        COLUMNS,
        selection,
        selectionArgs,
        groupBy,
        having,
        orderBy,
        limit
    )

    fun getBySessionId(sessionId: Long): List<Favorite> =
        sqlite.readableDatabase.runInTransaction("getBySessionId($sessionId)") {
            selectBySessionIdInTransaction(sessionId)
        }

    fun isFavourite(timestampInSeconds: Long): Boolean =
        sqlite.readableDatabase.runInTransaction("isFavourite($timestampInSeconds)") {
            existsByTimestampInTransaction(timestampInSeconds)
        }

    private fun SQLiteDatabase.deleteFavoritesInTransaction(items: Collection<Favorite>) {
        items.forEach { fav ->
            delete2(
                "favorites",
                "timestamp_seconds = ? AND session_id = ?",
                toStringArray(fav.timestampSeconds, fav.sessionId)
            )
        }
    }

    private fun SQLiteDatabase.deleteAllFavouritesInTransaction(): Int =
        delete("favorites", null, null)

    private fun SQLiteDatabase.deleteFavoriteByTimestampInTransaction(seconds: Long): Int =
        delete("favorites", "timestamp_seconds = ?", toStringArray(seconds))

    private fun SQLiteDatabase.selectBySessionIdInTransaction(sessionId: Long): List<Favorite> =
        queryFavorites(
            db = this,
            selection = "session_id = ?",
            selectionArgs = toStringArray(sessionId)
        ).mapToList(Companion::toFavorite)

    // Any matching row means the timestamp is a favourite.
    private fun SQLiteDatabase.existsByTimestampInTransaction(timestampInSeconds: Long): Boolean =
        queryFavorites(
            db = this,
            selection = "timestamp_seconds = ?",
            selectionArgs = toStringArray(timestampInSeconds)
        ).mapFirst { true } ?: false
}
