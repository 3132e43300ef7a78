/*
 * Imports a batch of cloud session records into the local database, matching each one against its
 * local copy when there is one. The invoke loop checks for cancellation and for a change of
 * signed-in user before each item, and hands every item to processSession. processSession upserts
 * the converted session and builds diffs for chart points, favourites and audio samples. It then
 * applies those diffs, links samples to chart points, ranks the samples, recomputes snore
 * percentages, clamps the start and end times to the chart and upserts the session again. A
 * session id of 0 marks a record with no local copy, and in that case every decoded row is taken
 * as new instead of being diffed.
 */
package app.valsavio

import androidx.annotation.VisibleForTesting
import app.audio.rank.AudioSamplesRanker
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.ChartPoint
import com.lanvolio.app.data.Entity
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SnoreDatabaseHelper
import app.perf.performanceTracking
import com.lanvolio.app.performance.PerformanceTraceName
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.SessionBreathingRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.repository.SleepInfluenceRepository
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.AppSettings
import app.session.SessionRecord
import app.sleep.labels.FirestoreDataConverter
import app.sleep.labels.LabelCodec
import app.snore.models.AudioSampleEqualityComparator
import app.snore.models.ChartPointCloudImportComparator
import app.snore.models.Favorite
import app.snore.models.SessionTimeInfo
import com.lanvolio.app.usecase.UpdateSessionCalculationParametersUseCase
import com.lanvolio.app.usecase.UpdateSnorePercentagesUseCase
import com.lanvolio.app.util.LongArraySplitter
import com.lanvolio.app.audio.detection.SessionResumeError
import time.duration.GlobalTimeSource
import timber.log.Timber
import java.util.Date
import java.util.concurrent.CancellationException

/**
 * Cancellable supplies the isCancelled check made before each item. LongArraySplitter supplies the
 * splitToLongArray used to parse the favourite and cloud-file timestamp values.
 */
class ImportSessionDataFromCloudUseCase(
    private val dbHelper: SnoreDatabaseHelper,
    private val audioSampleRepository: AudioSampleRepository,
    private val favouriteRepository: FavouriteRepository,
    private val chartPointsRepository: ChartPointsRepository,
    private val sessionBreathingRepository: SessionBreathingRepository,
    private val sleepInfluenceRepository: SleepInfluenceRepository,
    private val dataConverter: FirestoreDataConverter,
    private val updateSnorePercentages: UpdateSnorePercentagesUseCase,
    private val sessionRepository: SessionRepository,
    private val settings: AppSettings,
    private val updateSessionCalculationParameters: UpdateSessionCalculationParametersUseCase,
    private val audioSampleRanker: AudioSamplesRanker,
    private val signInStatus: AuthStateRepository,
) : Cancellable(), LongArraySplitter {

    /**
     * A null localSession means the remote record has no local counterpart, so processSession
     * treats it with session id 0.
     */
    data class ImportSessionItem(
        val localSession: Session2?,
        val remoteSession: SessionRecord,
    )

    suspend operator fun invoke(userId: String, input: List<ImportSessionItem>) {
        /**
         * An empty batch returns before any settings or caches are touched.
         */
        if (input.isEmpty()) return

        performanceTracking(PerformanceTraceName.ImportSessionData) {
            it.recordMetric("session_count", input.size.toLong())
        }

        Timber.tag("CollectSessionDataFromCloudAsync").d("Import sessions:${input.size} START")
        // Read sleep influence data once per import and pass it into each session's processing
        val influenceSets = sleepInfluenceRepository.getRemedies().let { remedies ->
            val factors = sleepInfluenceRepository.getFactors()
            LabelCodec.SleepInfluenceSets(remedies, factors)
        }
        /**
         * The label lets return@importLoop leave only the loop. When a user change stops the
         * import, the steps after the loop (parameter update, settings, cache resets) still run.
         */
        run importLoop@{
            input.forEachIndexed { index, (localSession, firestoreDocument) ->
                try {
                    // This exception is rethrown by the catch below, so the loop and the import
                    // end here.
                    if (isCancelled()) throw CancellationException("Explicit CancellableTask cancel")

                    val startUserId = userId
                    // The user is refreshed for every item, so a sign-in switch part way through
                    // is seen before the next session is written.
                    val nowUserId = signInStatus.refreshUser().userId
                    val userIdChanged = startUserId != nowUserId
                    if (userIdChanged) {
                        // Stop importing the remaining sessions once the signed-in user differs from the one the import started for.
                        Timber.tag("CollectSessionDataFromCloudAsync")
                            .d("Import stopped due to userId change!, startUserId:'$startUserId', nowUserId:'$nowUserId'")
                        return@importLoop
                    }

                    // Progress is logged for indexes 0, 100, 200 and so on.
                    if (index % 100 == 0) {
                        Timber.tag("CollectSessionDataFromCloudAsync").d("Import index: $index / ${input.size}")
                    }
                    processSession(localSession, firestoreDocument, influenceSets)
                } catch (ex: CancellationException) {
                    throw ex
                } catch (ex: Exception) {
                    Timber.tag("CollectSessionDataFromCloudAsync")
                        .e(ex, "Unable to import index:$index session:${firestoreDocument.uniqueIdentifier}")
                }
            }
        }
        /**
         * This runs once per batch after the loop, however many items were actually processed.
         */
        updateSessionCalculationParameters()

        settings.lastFirebaseUpdateTime = Date()
        sessionRepository.resetCache()

        /**
         * The count grows by the full batch size, including items that failed or were never
         * reached after a user change.
         */
        settings.sessionDownloadCount = settings.sessionDownloadCount + input.size
        dbHelper.clearCache()

        Timber.tag("CollectSessionDataFromCloudAsync").d("Import sessions:${input.size} END")
    }

    private suspend fun processSession(
        localSession: Session2?,
        firestoreSession: SessionRecord,
        preloadedData: LabelCodec.SleepInfluenceSets,
    ) {
        // 0 stands for "no local row" and selects the plain-insert branch in each build function.
        val sessionId = localSession?.id ?: 0L
        val session = dataConverter.toSession(firestoreSession, preloadedData)
        session.sessionId = localSession?.id ?: 0L
        session.lastModificationDate = firestoreSession.lastModifiedDateEpochMillis(GlobalTimeSource.currentTimeMillis())
        // The session is written before the diffs are built, and the build functions read
        // session.id for the favourites and audio samples they create.
        sessionRepository.upsert(session, false)

        // If building any diff fails, processing stops here. The session row from the first upsert
        // stays, but its chart points, favourites and samples are not changed.
        val diffData = convertToDiffDataOrNull(sessionId, session, firestoreSession) ?: return

        if (diffData.favorites.hasChanges()) {
            // Deletes are applied before inserts for each row type.
            favouriteRepository.delete(diffData.favorites.delete, false)
            favouriteRepository.addFavourites(diffData.favorites.upsert, false)
        }

        if (diffData.chartPoints.hasChanges()) {
            val deletedPoints = diffData.chartPoints.delete.map { it.pointId }
            chartPointsRepository.delete(deletedPoints, false)
            chartPointsRepository.insert(diffData.chartPoints.upsert, false)
        }

        // For an existing session the points are read back after the diff is applied, giving the
        // merged set with stored point ids. A new session just uses the decoded points.
        val chartPoints = if (sessionId != 0L) {
            chartPointsRepository.getChartPointsBySessionId(diffData.session.id)
        } else {
            diffData.chartPoints.upsert
        }

        if (diffData.audioSamples.hasChanges()) {
            // binarySearch needs chartPoints sorted ascending by timestampSeconds. A sample whose
            // start has no exactly matching point gives a negative index; such a sample keeps its
            // unset chart point, and the chart places it at the nearest point.
            diffData.audioSamples.upsert.forEach { sample ->
                chartPoints.binarySearch { it.timestampSeconds.compareTo(sample.startTimeSeconds) }
                    .let { chartPoints.getOrNull(it) }?.also { sample.chartPointId = it.pointId }
            }
            // Sample chart point ids are set above, before these writes, so the links are stored
            // with the samples.
            audioSampleRepository.delete(diffData.audioSamples.delete, false)
            audioSampleRepository.save(diffData.audioSamples.upsert, false)
            audioSampleRanker.rankSession(
                SessionTimeInfo(
                    id = session.id,
                    startTime = session.startTime,
                    startTimeTzOffset = session.startTzOffsetMillis,
                ),
                false,
            )
        }

        // Snore percentages are computed from the final chart point list, not only from the
        // changed points.
        updateSnorePercentages.computeSnorePercentages(session, chartPoints)
        adjustMonitoringStart(session, chartPoints)
        // This second upsert stores the percentages and any start or end change made by the two
        // calls above.
        sessionRepository.upsert(session, false)

        // When the record has no breath flow data, null is passed together with the session id.
        val breathFlowData = diffData.firestoreSession.getBreathFlowDataOrNull()
        sessionBreathingRepository.upsertOrDelete(
            breathFlowData?.copy(sessionId = session.id),
            session.id,
            false,
        )
    }

    /**
     * Holds the record, the converted session and the three diffs that processSession applies
     * together.
     */
    class RestoredSession(
        val firestoreSession: SessionRecord,
        val session: Session2,
        val chartPoints: DiffResult<ChartPoint>,
        val favorites: DiffResult<Favorite>,
        val audioSamples: DiffResult<AudioSample>,
    )

    private suspend fun convertToDiffDataOrNull(
        sessionId: Long,
        session: Session2,
        firestoreSession: SessionRecord,
    ): RestoredSession? {
        /**
         * An exception from any of the three build steps logs a SessionResumeError and returns
         * null, so none of the diffs is applied.
         */
        return try {
            val chartPointsDiffResult = buildChartPoints(sessionId, firestoreSession, session)
            val favoritesDiffResult = buildFavourites(sessionId, firestoreSession, session)
            var audioSampleDiffResult = buildAudioSamples(sessionId, firestoreSession, session)

            RestoredSession(firestoreSession, session, chartPointsDiffResult, favoritesDiffResult, audioSampleDiffResult)
        } catch (ex: Exception) {
            AppLogger.logThrowable(SessionResumeError("Failed to restore a dodgy session: $ex"))
            null
        }
    }

    private suspend fun buildChartPoints(
        sessionId: Long,
        firestoreSession: SessionRecord,
        session: Session2,
    ): DiffResult<ChartPoint> {
        // Points are decoded together with the hard and soft exclusion data from the same record.
        val chartPoints = dataConverter.decodeChartPoints(
            session,
            firestoreSession.chartPoints,
            firestoreSession.hardExclusions,
            firestoreSession.softExclusions,
        )
        return if (sessionId == 0L) {
            DiffResult(chartPoints)
        } else {
            val existingChartPoints = chartPointsRepository.getChartPointsBySessionId(sessionId)
            // Points are matched by timestampSeconds. When a match is replaced, the remote point
            // takes the local pointId, so for example a local point at 3600 s with id 42 is
            // replaced in place as id 42.
            DiffCalculator.merge(
                a = existingChartPoints,
                b = chartPoints,
                comparator = ChartPointCloudImportComparator.default,
                keySelector = { it.timestampSeconds },
                mergeBeforeReplace = { local, remote ->
                    remote.apply { pointId = local.pointId }
                },
            )
        }
    }

    private suspend fun buildFavourites(
        sessionId: Long,
        firestoreSession: SessionRecord,
        session: Session2,
    ): DiffResult<Favorite> {
        val favoriteTimestampsArray = firestoreSession.favoriteTimestamps?.let { dbValue ->
            dbValue.splitToLongArray()
        }
        // A record with no favourite timestamps gives an empty list.
        val favorites = favoriteTimestampsArray?.map { favTimestamp ->
            Favorite(favTimestamp, session.id)
        }.orEmpty()
        return if (sessionId == 0L) {
            DiffResult(favorites)
        } else {
            val existingFavorites = favouriteRepository.getBySessionId(sessionId)
            // Favourites are matched only by timestamp and use the default comparison.
            DiffCalculator.merge(
                a = existingFavorites,
                b = favorites,
                keySelector = { it.timestampSeconds },
            )
        }
    }

    private suspend fun buildAudioSamples(
        sessionId: Long,
        firestoreSession: SessionRecord,
        session: Session2,
    ): DiffResult<AudioSample> {
        // The parsed labels are looked up below by each audio timestamp. A timestamp with no label
        // entry gets the map's null.
        val audioSampleLabels = dataConverter.parseLabels(
            firestoreSession.audioSampleLabels,
        )
        val audioFileTimestampsArray = firestoreSession.cloudFiles?.let { dbValue ->
            dbValue.splitToLongArray()
        }
        // Each cloud file timestamp becomes one sample. Its chart point stays 0 until
        // processSession links it after the chart points are stored.
        val audioSamples = audioFileTimestampsArray?.map { audioTimestamp ->
            AudioSample(
                Entity.DataSource.DATA,
                session.id,
                audioTimestamp,
                0L, // Chart point to be added later after chart points are inserted.
                session.startTzOffsetMillis,
                audioSampleLabels[audioTimestamp],
            )
        }.orEmpty()
        return if (sessionId == 0L) {
            DiffResult(audioSamples)
        } else {
            val existingAudioSamples = audioSampleRepository.getAllBySessionId(sessionId)
            // Samples are matched by start time in seconds and compared with
            // AudioSampleEqualityComparator to decide whether they changed.
            DiffCalculator.merge(
                a = existingAudioSamples,
                b = audioSamples,
                comparator = AudioSampleEqualityComparator,
                keySelector = { it.getStartTimeSeconds() },
            )
        }
    }

    @VisibleForTesting
    internal fun adjustMonitoringStart(session: Session2, chartPoints: List<ChartPoint>): Boolean {
        var sessionChanged = false
        if (chartPoints.size > 1) {
            val firstPoint = chartPoints[0]
            val lastPoint = chartPoints[chartPoints.lastIndex]

            // A monitoring start before the first point is moved to that point. For example, a
            // first point at 1000 s and a monitoring start of 990 s set both startTime and the
            // monitoring start to 1,000,000 ms.
            if (session.getMonitoringStartSeconds() < firstPoint.timestampSeconds) {
                val updatedTime = 1000 * firstPoint.timestampSeconds
                session.startTime = updatedTime
                Timber.tag("CollectSessionDataFromCloudAsync")
                    .d("Setting monitoringStartTime based on first chart point timestamp to: ${session.startTime}")
                session.setMonitoringStartTime(updatedTime)
                sessionChanged = true
            }

            // An end later than the last point is pulled back to that point's time in
            // milliseconds.
            if (session.getEndTimeSeconds() > lastPoint.timestampSeconds) {
                session.endTime = 1000 * lastPoint.timestampSeconds
                sessionChanged = true
            }
        }
        return sessionChanged
    }

    companion object
}
