/*
 * Seeds the database with demo content: one session with its chart points and breathing stats,
 * then a set of trend sessions with their breathing records. All timestamps are shifted by whole
 * days so the demo session falls on yesterday and the latest trend session on the day before.
 * populateDatabase builds the three DAOs over one SQLiteOpenHelper and passes them to
 * insertDemoData, which does the checks, clearing, alignment and inserts in that order.
 */
package com.lanvolio.app.usecase

import android.database.sqlite.SQLiteOpenHelper
import com.lanvolio.app.data.BreathEventUtils
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.deserializer.DemoDataLoader as DemoDataParser
import app.audio.ChartPointDao
import app.audio.SessionBreathingDao
import app.audio.SessionDao
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.io.IOException
import app.sessiondetail.model.SessionBreathing
import org.threeten.bp.temporal.ChronoUnit
import time.duration.GlobalTimeSource

class DemoDataLoader(private val demoDataParser: DemoDataParser) {

    private fun dayDifference(from: LocalDate, to: LocalDate): Int =
        ChronoUnit.DAYS.between(from, to).toInt()

    /**
     * Adds days × 86,400,000 ms to each stored time, including the override times only when they
     * are set, so the session's intervals keep their lengths.
     */
    private fun shiftSessionDays(session: Session2, days: Int) {
        // One day in milliseconds
        val millis = days * 86400000L
        session.startTime += millis
        session.endTime += millis
        session.setMonitoringStartTime(session.monitoringStartTime + millis)
        session.startTimeOverrideValue?.let { session.setStartTimeOverride(it + millis) }
        session.endTimeOverride?.let { session.setEndTimeOverride(it + millis) }
    }

    /**
     * dayDiff is counted from the session start's local date in the system zone; a start three
     * days before referenceDate gives 3, moving the session by 259,200,000 ms and its points by
     * 259,200 s.
     */
    private fun alignSessionToDate(session: Session2, chartPoints: List<ChartPoint>, referenceDate: LocalDate) {
        val dayDiff = dayDifference(session.startTime.toLocalDate2(), referenceDate)
        shiftSessionDays(session, dayDiff)
        for (point in chartPoints) {
            // One day in seconds
            point.timestampSeconds += dayDiff * 86400L
        }
    }

    private fun Long.toLocalDate2(): LocalDate =
        Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()

    @Throws(IOException::class)
    private fun insertDemoData(
        sessionDao: SessionDao,
        chartPointsDao: ChartPointDao,
        sessionBreathingDao: SessionBreathingDao,
    ) {
        // Seeding is skipped only when both sessions and breathing records exist; if either count
        // is zero, all three tables are wiped and reloaded, so partial data is replaced.
        if (sessionDao.sessionCount != 0 && sessionBreathingDao.count() != 0) {
            return
        }
        sessionDao.deleteAllSessions()
        sessionBreathingDao.deleteAll()
        chartPointsDao.deleteAll()

        val yesterday = GlobalTimeSource.instance.currentDateTime().minusDays(1L)

        val (session, chartPoints) = demoDataParser.loadDemoSessionAndChart()
        // The chart points must be shifted by the same day count as the session before insertion,
        // or they would fall outside its time range.
        alignSessionToDate(session, chartPoints, yesterday)
        val sessionId = sessionDao.insertSession(session, false)
        // Points get the new row id before insertion and before stats are computed, since
        // computeStats receives both; a null result still stores a breathing record carrying only
        // the id.
        chartPoints.forEach { it.sessionId = sessionId }
        chartPointsDao.insertChartPoints(chartPoints)
        val breathingStats = BreathEventUtils.computeStats(chartPoints, sessionId)
            ?: SessionBreathing(sessionId = sessionId)
        sessionBreathingDao.upsert(breathingStats, false)

        val trendsSessions = demoDataParser.loadTrendsSessions()
        val latestTrendSessionDate = trendsSessions.mapNotNull { it.first.startTime }.maxOrNull()
        if (latestTrendSessionDate != null) {
            // Every trend session gets the same shift, which keeps their spacing and puts the
            // latest one two days back, one day before the demo session.
            val shiftDays = dayDifference(latestTrendSessionDate.toLocalDate2(), yesterday.minusDays(1L))
            trendsSessions.forEach { (trendsSession, breaths) ->
                shiftSessionDays(trendsSession, shiftDays)
                // Each trend session is inserted first so its returned id can be copied into its
                // breathing record.
                sessionBreathingDao.upsert(breaths.copy(sessionId = sessionDao.insertSession(trendsSession, false)), false)
            }
        }
    }

    @Throws(IOException::class)
    fun populateDatabase(database: SQLiteOpenHelper) =
        insertDemoData(
            sessionDao = SessionDao(database),
            chartPointsDao = ChartPointDao(database),
            sessionBreathingDao = SessionBreathingDao(database),
        )

    companion object
}
