/*
 * Exposes session reads, writes and change streams as coroutine-friendly calls over the session
 * DAOs, with most of them wrapped in runDbOperation from DbOperationRunner. Methods without a
 * selector use the DAOs taken from realDbs, while those taking a DbsContainer.Selector first
 * resolve a database set through dbsContainer.select. Writes funnel through upsert, which picks
 * insert or update from the session id, and upsertUpdating stamps the modification time before
 * delegating to it. canResumeLatestSession combines the latest stored session with the factor and
 * remedy ids currently held in AppSettings.
 */
package com.lanvolio.app.repository

import time.duration.GlobalTimeSource
import com.lanvolio.app.data.Session
import com.lanvolio.app.service.AppSettings
import com.lanvolio.domain.features.influences.entities.InfluenceType
import app.audio.SessionDao
import app.audio.SessionStatsDao
import dates.toEpochMillis
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.snore.models.SessionTimeInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class SessionRepository(
    private val dbsContainer: DbsContainer,
    private val settings: AppSettings
) : DbOperationRunner {

    /**
     * Both DAO fields are bound to realDbs once at construction, so every method that takes no
     * selector always queries the real database set.
     */
    private val sessionDao: SessionDao = dbsContainer.realDbs.sessionDao
    private val sessionQueries: SessionStatsDao = dbsContainer.realDbs.sessionIntensityDao

    /**
     * Requests at most one session and yields null when the returned list is empty.
     */
    suspend fun getLatestSession(): Session? = runDbOperation {
        sessionDao.getLatestSessions(1).firstOrNull()
    }

    suspend fun getNotFavouriteSessionsWithNotRankedSamples(): List<SessionTimeInfo> = runDbOperation {
        sessionDao.notFavouriteUnrankedSessions
    }

    suspend fun getSessionsWithInfluence(
        influenceId: String,
        influenceType: InfluenceType
    ): List<Session> = runDbOperation {
        sessionDao.getSessionsInfluencedBy(influenceId, influenceType.idField())
    }

    suspend fun getSessionsWithNoSnorePercentages(): List<Session> = runDbOperation {
        sessionDao.sessionsWithNoPercents
    }

    /**
     * The range runs from local midnight to one millisecond before the next local midnight,
     * inclusive at both ends. Using the next day's start instead of adding 24 hours keeps days of
     * 23 or 25 hours, around daylight-saving changes, fully covered.
     */
    suspend fun getSessionCountOnDate(date: LocalDate): Int {
        val sessionCountQueryStartTime = date.atStartOfDay(ZoneId.systemDefault()).toEpochMillis()
        val nextDay = date.plusDays(1L).atStartOfDay(ZoneId.systemDefault())
        val sessionCountQueryEndTime = nextDay.toEpochMillis() - 1
        return getSessionsCountInRange(sessionCountQueryStartTime, sessionCountQueryEndTime)
    }

    /**
     * Dispatches to Dispatchers.IO directly instead of going through runDbOperation, as
     * getSessionsCountInRange also does.
     */
    suspend fun getSessionCount(): Int = withContext(Dispatchers.IO) {
        sessionDao.sessionCount
    }

    suspend fun getSessionCountAndAverageIntensity(): Pair<Int, Float> = runDbOperation {
        // A null summary becomes a count of 0 with an average of 0f, so callers never receive
        // null.
        sessionQueries.querySummary() ?: (0 to 0f)
    }

    suspend fun getSessionByIdOrNull(
        id: Long,
        selector: DbsContainer.Selector = DbsContainer.Selector.Real
    ): Session? = runDbOperation {
        dbsContainer.select(selector).sessionDao.getSessionById(id)
    }

    suspend fun getSessionByUniqueIdentifierOrNull(uniqueId: String): Session? = runDbOperation {
        sessionDao.getSessionByUniqueIdentifier(uniqueId)
    }

    suspend fun requireSessionById(
        id: Long,
        selector: DbsContainer.Selector = DbsContainer.Selector.Real
    ): Session = runDbOperation {
        // Fails with an IllegalArgumentException naming both the id and the selector when no row
        // matches.
        dbsContainer.select(selector).sessionDao.getSessionById(id)
            ?: throw IllegalArgumentException("No session with id:$id, selector:$selector")
    }

    suspend fun getAllSessions(): List<Session> = runDbOperation {
        sessionDao.allSessionsAscending
    }

    suspend fun getAllSessionIdsDescByTime(
        limit: Long?,
        selector: DbsContainer.Selector
    ): List<Long> = runDbOperation {
        // This local shadows the sessionDao field, so the query runs against the selected database
        // set rather than the real one.
        val sessionDao = dbsContainer.select(selector).sessionDao
        sessionDao.getSessionIds(limit)
    }

    suspend fun getAllSessionsDesc(selector: DbsContainer.Selector = DbsContainer.Selector.Real): List<Session> = runDbOperation {
        val sessionDao = dbsContainer.select(selector).sessionDao
        sessionDao.allSessionsDescending
    }

    suspend fun getSessionsByFavouriteDesc(favourite: Boolean): List<Session> = runDbOperation {
        sessionDao.getSessionsByFavourite(favourite)
    }

    suspend fun observeChanges(selector: DbsContainer.Selector): StateFlow<Long> = dbsContainer.select(selector).sessionDao.observeChanges()

    suspend fun observeCount(selector: DbsContainer.Selector): Flow<Int> = dbsContainer.select(selector).sessionDao.observeCount()

    /**
     * Unlike the two observers above, this one is not suspending and always watches the real
     * database set.
     */
    fun observeTotalCount(): Flow<Int> = sessionDao.observeCount()

    suspend fun upsert(session: Session, notifyChange: Boolean) = runDbOperation {
        // A null or zero id marks the session as new, so it gets inserted. Any other id is treated
        // as an existing row and updated.
        session.id?.takeIf { it != 0L }?.let { key ->
            sessionDao.update(session = session, notifyChange = notifyChange)
        } ?: run {
            // The value returned by the insert is written back into the same session object, so
            // the caller's instance carries it afterwards.
            session.sessionId = sessionDao.insertSession(session = session, notifyChange = notifyChange)
        }
    }

    suspend fun upsertUpdating(session: Session, notifyChange: Boolean = true) = runDbOperation {
        // The timestamp is set on the passed object before the write, so the stored row and the
        // caller's instance share the same modification time.
        session.lastModificationDate = GlobalTimeSource.currentTimeMillis()
        upsert(session, notifyChange)
    }

    suspend fun setRatingBySessionId(sessionId: Long, rating: Int) = runDbOperation {
        sessionDao.setRating(sessionId = sessionId, rating = rating)
    }

    fun resetCache() {
        sessionDao.notifyChanged()
    }

    suspend fun deleteById(id: Long) = runDbOperation {
        sessionDao.deleteById2(id)
    }

    suspend fun deleteAllSessions() = runDbOperation {
        sessionDao.deleteAllSessions()
    }

    suspend fun canResumeLatestSession(): Boolean = runDbOperation {
        // Get the last session
        val lastSession = getLatestSession() ?: return@runDbOperation false

        val currentTime = GlobalTimeSource.currentTimeMillis()
        val timeInterval = RESUME_WINDOW

        // Check if the session ended within the resume window before now
        val endDate = lastSession.endDate

        // A null id set counts as empty, so a session without stored factors matches only when the
        // current settings also yield an empty set.
        val prevFactors = lastSession.factorIds ?: emptySet()
        val currentFactors = settings.getUsedFactorIds()

        if (prevFactors != currentFactors) {
            return@runDbOperation false
        }

        val prevRemedies = lastSession.remedyIds ?: emptySet()
        val currentRemedies = settings.getUsedRemedyIds()

        if (prevRemedies != currentRemedies) {
            return@runDbOperation false
        }

        if (endDate == null) return@runDbOperation true
        val startTime = currentTime - timeInterval.toMillis()
        val endTime = currentTime

        // Both comparisons are strict. With a one-hour window and now at 10:00, an end at 09:30
        // passes, while an end at exactly 09:00 or at 08:59 fails.
        val beforeEndTime = endDate.before(Date(endTime))
        val afterStartTime = endDate.after(Date(startTime))

        afterStartTime && beforeEndTime
    }

    suspend fun getSessionsCountInRange(start: Long, end: Long): Int = withContext(Dispatchers.IO) {
        sessionDao.getSessionCountBetween(start, end)
    }

    /**
     * Maps the influence type to the column name passed to the DAO query. Every type other than
     * Factors maps to remedy_ids.
     */
    private fun InfluenceType.idField(): String =
        if (this == InfluenceType.Factors) "factor_ids" else "remedy_ids"

    companion object {

        /** The window upon which a user can resume a session of the app. */
        val RESUME_WINDOW: Duration = Duration.ofHours(1L)
    }
}
