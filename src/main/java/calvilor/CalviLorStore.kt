package calvilor

import datetime.DateTime

/**
 * All members suspend and must be called from a coroutine.
 */
interface CalviLorStore {
    suspend fun getProfile(): DateTime?
    suspend fun saveToken(token: String)
    suspend fun refresh(): DateTime?
    suspend fun getUserId(): String?
    suspend fun getRemedyMatches(): List<CalviLorEntryEntity>

    /** Acknowledges the match dot: stores its token (saveToken). */
    suspend fun acknowledgeMatch(token: String) = saveToken(token)
}
