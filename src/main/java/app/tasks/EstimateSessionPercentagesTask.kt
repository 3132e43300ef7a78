/*
 * Startup task that looks up sessions not yet recalculated in the active database helper and
 * passes each one to SessionManager.applySnoringPercentages, counting how many report a change.
 * The count feeds both getStats and hasItems, so those two only give useful values after execute
 * has run. When cloud is enabled it returns early and nothing is counted.
 */
package app.tasks

import com.lanvolio.app.data.Session2
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.service.SessionManager
import org.koin.core.component.get

/**
 * Applies estimated snoring percentages to sessions and counts the sessions that were updated.
 */
class EstimateSessionPercentagesTask : AbstractTask() {
    override fun name() = "Estimate-Session-Percentages"

    /**
     * This counter is never reset, so calling execute twice on the same instance adds to the
     * earlier total.
     */
    private var updatedCount = 0

    override suspend fun execute() {
        timber.log.Timber.tag(TAG).d("Starting...")

        val sessionManager: SessionManager = get()
        // Returning here skips the database query entirely, so updatedCount stays at 0 and
        // hasItems is false.
        if (sessionManager.isCloudEnabled()) {
            timber.log.Timber.tag(TAG).d("Example data does not require estimation.")
            return
        }

        val unprocessedSessions: List<Session2> = get<DbHelperSelector>().getActiveHelper().getSessionsNotRecalculated()

        for (session in unprocessedSessions) {
            // Only sessions for which applySnoringPercentages returns true are counted; with 5
            // sessions and 2 true results the stat reads 2.
            if (sessionManager.applySnoringPercentages(session)) {
                updatedCount += 1
            }
        }
        AppLogger.logBreadcrumb(TAG, "...Done, $updatedCount sessions updated")
    }

    override fun getStats(): List<TaskStat> = listOf(TaskStat("Old sessions updated", updatedCount))

    override fun hasItems(): Boolean = updatedCount > 0

    companion object {
        private const val TAG = "EstimateSessionPercentages"
    }
}
