/*
 * Runs chart-point reads and writes on a background database path, wrapping each DAO call in
 * runDbOperation. Most calls use the real database's DAO, taken once when the object is built. The
 * time-range query and observeChanges pick a database for each call through container.select.
 * getChartPointsForSession takes the id and time bounds from a session and passes them to the
 * time-range query.
 */
package com.lanvolio.app.repository

import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Session2
import com.lanvolio.app.usecase.AsyncLaunchUseCase
import kotlinx.coroutines.flow.StateFlow

class ChartPointsRepository
internal constructor(
    private val container: DbsContainer,
) : DbOperationRunner, AsyncLaunchUseCase {

    // Taken from realDbs, so the methods that use this field ignore any selector.
    private val chartPointsDao = container.realDbs.chartPointsDao

    suspend fun deleteBySessionId(sessionId: Long) =
        runDbOperation { chartPointsDao.deleteBySessionId(sessionId) }

    suspend fun deleteAll() = runDbOperation { chartPointsDao.deleteAll() }

    suspend fun getFirstChartPointForSessionId(sessionId: Long): ChartPoint? =
        runDbOperation { chartPointsDao.getFirstChartPointForSession(sessionId) }

    suspend fun getChartPointsBySessionIdAndUserTime(
        sessionId: Long,
        startTimeInEpochSec: Long,
        endTimeInEpochSec: Long,
        target: DbsContainer.Selector = DbsContainer.Selector.Real,
    ): List<ChartPoint> = runDbOperation {
        // The database is chosen on each call, so the same query can read whichever database the
        // selector names.
        container.select(target).chartPointsDao.getChartPointsBySessionIdAndTimeRange(sessionId, startTimeInEpochSec, endTimeInEpochSec)
    }

    suspend fun getChartPointsForSession(
        session: Session2,
        selector: DbsContainer.Selector = DbsContainer.Selector.Real
    ): List<ChartPoint> {
        // Uses the session's start and end epoch seconds as the range bounds.
        return getChartPointsBySessionIdAndUserTime(
            session.id,
            session.startEpochSeconds,
            session.endEpochSeconds,
            selector
        )
    }

    suspend fun getChartPointsBySessionId(sessionId: Long): List<ChartPoint> {
        return runDbOperation {
            chartPointsDao.getChartPointsBySessionId(sessionId)
        }
    }

    suspend fun insert(points: Collection<ChartPoint>, notifyChanges: Boolean) {
        runDbOperation { chartPointsDao.insertChartPoints(points, notifyChanges) }
    }

    suspend fun update(points: List<ChartPoint>) {
        // An empty list returns at once, without a database call.
        if (points.isEmpty()) return
        runDbOperation { chartPointsDao.updateChartPoints(points) }
    }

    suspend fun delete(ids: Collection<Long>, notifyChanges: Boolean) {
        if (ids.isEmpty()) return
        runDbOperation { chartPointsDao.deleteByIds(ids, notifyChanges) }
    }

    // Returns the change flow of the session DAO in the chosen database.
    suspend fun observeChanges(selector: DbsContainer.Selector): StateFlow<Long> {
        return container.select(selector).sessionDao.observeChanges()
    }
}
