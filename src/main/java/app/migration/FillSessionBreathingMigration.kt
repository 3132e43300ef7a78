/*
 * Version 9 migration that rebuilds per-session breathing stats from stored chart points and
 * bulk-writes them. It runs on the IO dispatcher and times the read-and-compute phase and the
 * database write separately for debug logs.
 */
package app.migration

import app.sessiondetail.model.SessionBreathing
import com.lanvolio.app.data.BreathEventUtils.computeStats
import com.lanvolio.app.repository.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.TimeSource
import timber.log.Timber

class FillSessionBreathingMigration(private val db: AppDatabase) : AppMigration(9) {

    override suspend fun invoke(): Unit = withContext(Dispatchers.IO) {
        val startTime = TimeSource.Monotonic.markNow()

        // An empty table yields null, so the write is skipped; otherwise points are grouped by
        // session, and computeStats may drop a group by returning null.
        val sessionBreathings: List<SessionBreathing>? = db.chartPointsDao.getAll()
            .takeIf { it.isNotEmpty() }
            ?.groupBy { it.sessionId }
            ?.values
            ?.mapNotNull { chartPoints -> computeStats(chartPoints) }

        Timber.tag("FillSessionBreathingMigration").d("Read+Process ${startTime.elapsedNow()}")

        sessionBreathings?.let {
            val dbStartTime = TimeSource.Monotonic.markNow()
            val insertedCount: Long = db.sessionBreathingDao.insertAll(it, true)
            val elapsed = dbStartTime.elapsedNow()
            // The saved count is logged next to the list size, so a gap between them shows up.
            Timber.tag("FillSessionBreathingMigration").d("DbWrite saved:$insertedCount of ${it.size}, took:$elapsed")
        }
    }

    companion object
}
