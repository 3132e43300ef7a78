package app.valsavio

import app.session.SessionRecord
import com.lanvolio.service.Logger
import app.scope.AppScope
import app.sleep.labels.FirestoreDataConverter
import com.lanvolio.app.data.SnoreDatabaseHelper
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.BreathEventUtils
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.SessionBreathingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collects the data items which should be inserted (or upserted) to Firestore.
 */
class UploadDataCollector(
    val dbHelper: SnoreDatabaseHelper,
    val chartPointsRepository: ChartPointsRepository,
    val favouriteRepository: FavouriteRepository,
    val sessionBreathingRepository: SessionBreathingRepository,
    val dataConverter: FirestoreDataConverter,
) : Cancellable() {


    /**
     * Generates the Firestore data objects ([SessionRecord]) from the provided LanvoLio sessions.
     *
     * @param sessions the sessions to generate Firestore session from
     * @return list of [SessionPayload] objects of the provided sessions, or an empty list if cancelled.
     */
    suspend fun collectSessionData(sessions: List<Session2?>): List<SessionPayload> {
        val result = mutableListOf<SessionPayload>()
        sessions.forEachIndexed { index, session ->
            val sessionId = session?.id
            // Null sessions and sessions without an id are skipped. The index in the log refers to
            // the position in the input list.
            if (sessionId == null) {
                Logger.tag("CollectSessionDataForUpload")
                    .log("Skipping session[$index] of ${sessions.size}, session=$session, uid=${session?.sessionName}")
                return@forEachIndexed
            }


            val chartPoints = chartPointsRepository.getChartPointsBySessionId(sessionId)
            val audioSamples = dbHelper.getFullyUploadedAudioSamples(sessionId)
            val favourites = favouriteRepository.getBySessionId(sessionId)
            val sessionBreathing =
                sessionBreathingRepository.getBySessionIdOrNull(sessionId)

            // Without stored breathing data, the stats are computed from the chart points.
            val firestoreSession: SessionRecord = dataConverter.toFirestoreSession(
                session,
                sessionBreathing
                    ?: BreathEventUtils.computeStats(chartPoints),
                chartPoints,
                audioSamples,
                favourites,
            )

            result.add(
                SessionPayload(
                    firestoreSession.uniqueIdentifier,
                    firestoreSession.toMap()
                )
            )
            // Checked only after a session is fully built, so a cancel lets the current session
            // finish, then discards everything and returns an empty list rather than a partial
            // one.
            if (isCancelled()) {
                return emptyList()
            }
        }

        return result
    }

    // Collects in the background, then hands each payload to the uploader on the main thread.
    fun launch(sessions: List<Session2?>, uploader: SessionUploader?) {
        AppScope.scope.launch(Dispatchers.Default) {
            val list = collectSessionData(sessions)
            // With a null uploader the data is still collected, but nothing is done with it.
            if (uploader != null) {
                withContext(Dispatchers.Main) {
                    list
                        .forEach {
                            // Returning from withContext ends the whole loop, so a cancel stops
                            // the remaining uploads. Uploads already handed over are not undone.
                            if (isCancelled()) return@withContext
                            uploader.uploadSession(it.sessionUId, it.sessionMap)
                        }
                }
            }
        }
    }

    class SessionPayload(val sessionUId: String, val sessionMap: Map<String, Any?>?)

    companion object
}
