package app.tasks

import app.analytics.TrackingAnalytics
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.usecase.UpdateSnorePercentagesUseCase
import org.koin.core.component.get

/** A task that fixes sessions with no snore percentages. */
class FixMissingSnorePercentagesTask : AbstractTask() {
    override fun name() = "Fix-Missing-Snore-Percentages"

    private var scannedCount = 0
    private var skippedCount = 0
    private var fixedCount = 0 // fixed with some percentage
    private var notCalculableCount = 0 // cannot be fixed
    private var failedCount = 0 // failed while attempting to fix
    override fun getStats(): List<TaskStat> =
        listOf(
            TaskStat("Sessions scanned", scannedCount),
            TaskStat("Sessions skipped", skippedCount),
            TaskStat("Sessions fixed", fixedCount),
            TaskStat("Sessions not calculable", notCalculableCount),
            TaskStat("Sessions failed", failedCount)
        )

    /**
     * True once anything was scanned, even if every session was skipped or failed.
     */
    override fun hasItems(): Boolean = scannedCount > 0

    override suspend fun execute() {
        // Each get() is resolved by the parameter type it fills: repository, use case and
        // analytics.
        fixSessions(get(), get(), get())
    }

    /**
     * Reprocesses sessions with no snore percentages. Sessions whose snore percentages cannot be calculated get a small
     * value for each percentage instead.
     *
     * @param sessionRepository The repository that provides access to sessions.
     * @param updateSnorePercentages The use case that calculates snore percentages of a session.
     * @param trackingAnalytics Tracks analytics for analysis.
     */
    internal suspend fun fixSessions(
        sessionRepository: SessionRepository,
        updateSnorePercentages: UpdateSnorePercentagesUseCase,
        trackingAnalytics: TrackingAnalytics,
    ) {
        val sessions = sessionRepository.getSessionsWithNoSnorePercentages()
        // Returning here leaves every count at 0 and sends no analytics event.
        if (sessions.isEmpty()) {
            timber.log.Timber.tag(LOG_TAG).d("Nothing to fix")
            return
        }
        scannedCount = sessions.size
        timber.log.Timber.tag(LOG_TAG).d("Sessions with no snore percentages:$scannedCount")

        // Only finished sessions with an end date are updated.
        val sessionsToUpdate = sessions.filter { it.endDate != null }
        // For example, 15 scanned with 3 unfinished leaves 12 to update and skippedCount 3.
        skippedCount = sessions.size - sessionsToUpdate.size
        if (skippedCount > 0) {
            timber.log.Timber.tag(LOG_TAG).d("Skipped $skippedCount unfinished session(s) or session(s) waiting for chart point percentage estimation")
        }

        // At most 10 per run: 12 eligible gives 10 processed. The other 2 are in neither skipped
        // nor any result count.
        val sessionsToUpdateLimited = sessionsToUpdate.take(sessionsLimit)
        if (sessionsToUpdateLimited.size < sessionsToUpdate.size) {
            // The excess is left for the next app start.
            timber.log.Timber.tag(LOG_TAG).w(
                "Processing only ${sessionsToUpdateLimited.size} of ${sessionsToUpdate.size} " +
                    "sessions, the rest is left for the next app start"
            )
        }

        for (session in sessionsToUpdateLimited) {
            try {
                updateSnorePercentages(session)
                // A zero sum after the update means the use case produced no percentage.
                val calculated = sumPercentages(session) > 0f

                if (!calculated) { // cannot be calculated
                    // Sessions whose snoring percentages cannot be calculated get small percentages instead.
                    session.mildPercent = 0.0001f
                    session.loudPercent = 0.0001f
                    session.epicPercent = 0.0001f
                }
                // Counting happens after upsert, so a failing upsert is counted as failed, not
                // fixed.
                sessionRepository.upsert(session, false)

                if (calculated) {
                    fixedCount++
                } else {
                    notCalculableCount++
                }
            } catch (throwable: Exception) {
                // Each processed session adds exactly one to fixed, notCalculable or failed.
                failedCount++
                // Do not end the entire collective repair due to a problem with one session.
                timber.log.Timber.tag(LOG_TAG).e(throwable, "Unable to fix percentages for session:${session.id}")
            }
        }

        // This sum is zero only when no session was processed, i.e. all were skipped. No analytics
        // are sent then.
        if ((fixedCount + notCalculableCount) == 0 && failedCount == 0) {
            timber.log.Timber.tag(LOG_TAG).d("No session updated")
            return
        }
        // The cache is reset only if at least one upsert succeeded.
        if ((fixedCount + notCalculableCount) > 0) {
            sessionRepository.resetCache()
        } else {
            timber.log.Timber.tag(LOG_TAG).w("No session updated, all $failedCount attempt(s) failed")
        }

        // Sent whenever at least one session was attempted, including when all attempts failed.
        trackingAnalytics.trackSnorePercentagesFixed(
            scanned = scannedCount,
            fixed = fixedCount,
            notCalculable = notCalculableCount,
            errors = failedCount
        )
    }

    /** @return a sum of mild, loud, and epic percentages */
    private fun sumPercentages(session: Session2) = (session.mildPercent + session.loudPercent + session.epicPercent)

    companion object {
        private const val LOG_TAG = "FixMissingSnorePercentages"

        /** The max number of sessions that will be processed at a time. */
        private const val sessionsLimit = 10
    }
}
