package calvilor

import datetime.DateTime

/**
 * All members suspend and must be called from a coroutine.
 */
interface RemedyMatchStore {
    suspend fun getProfile(): DateTime?
    suspend fun saveToken(token: String)
    suspend fun refresh(): DateTime?
    suspend fun getUserId(): String?
    suspend fun getRemedyMatches(): List<RemedyMatchEntryEntity>

    /** Acknowledges the match dot: stores its token (saveToken). */
    suspend fun acknowledgeMatch(token: String) = saveToken(token)
}
