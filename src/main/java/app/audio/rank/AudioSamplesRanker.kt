/*
 * Assigns ranking numbers to a session's compressed audio samples and saves them. The entry points
 * are rankSession, its blocking wrapper, and startRanking, which covers every non-favourite
 * session with unranked samples. All of them go through doRanking. doRanking loads the session's
 * COMPRESSED_M4A samples and its first chart point id, ranks them with rankSamples, and saves the
 * list in one call. rankSamples gives silent samples rank 10000, then repeatedly picks the loudest
 * sample of each time window and hands out ascending ranks, loudest first, up to ten per pass.
 */
package app.audio.rank

import app.snore.models.SessionTimeInfo
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import kotlin.math.min

class AudioSamplesRanker(
    private val audioSampleRepository: AudioSampleRepository,
    private val chartPointsRepository: ChartPointsRepository,
    private val sessionRepository: SessionRepository
) {
    suspend fun rankSession(sessionInfo: SessionTimeInfo, notifyChange: Boolean = true): Int {
        // The check only asks whether any unranked sample exists; when one does, doRanking
        // re-ranks and saves every compressed sample of the session, not just the unranked ones.
        if (!audioSampleRepository.hasUnrankedAudioSamples(sessionInfo.id)) {
            return 0 // no work to be done
        }
        return doRanking(sessionInfo, notifyChange)
    }

    fun rankSessionBlocking(session: Session2): Int {
        // Blocks the calling thread until ranking and saving finish, running rankSession with
        // notifyChange left at its default of true.
        return runBlocking(Dispatchers.IO) {
            rankSession(SessionTimeInfo.fromSession(session))
        }
    }

    suspend fun startRanking(): Int {
        val notRankedSessions = sessionRepository.getNotFavouriteSessionsWithNotRankedSamples()
        Timber.tag(TAG).d("Not ranked sessions size = ${notRankedSessions.size}")
        if(notRankedSessions.isEmpty()){
            return 0
        }
        // Sessions are ranked one after another with change notification off, and the result is
        // the total number of samples saved across all of them.
        return notRankedSessions.sumOf { doRanking(it, false) }
    }

    private suspend fun doRanking(session: SessionTimeInfo, notifyChange: Boolean): Int {
        val rankedSamples = rankSessionSamples(session)
        audioSampleRepository.save(rankedSamples, notifyChange)
        return rankedSamples.size
    }

    private suspend fun rankSessionSamples(session: SessionTimeInfo): List<AudioSample> {
        val samples = audioSampleRepository.getAudioSamples(session.id, AudioSample.AudioState.COMPRESSED_M4A)
        // Without any chart point the base is 0, so each sample's chartPointIndex becomes its raw
        // chartPointId.
        val initialChartPointId = chartPointsRepository.getFirstChartPointForSessionId(session.id)?.pointId ?: 0L
        return rankSamples(samples, initialChartPointId)
    }

    fun rankSamples(allSamples: List<AudioSample>, initialChartPointId: Long): List<AudioSample> {
        var rank = 0
        val rankedSamples = mutableListOf<AudioSample>()
        // keep all silent samples at end with ranking 10,000
        val samples = mutableListOf<AudioSample>()
        // Every sample gets a chartPointIndex relative to the session's first chart point, and a
        // null id gives 0. Samples with intensity 0 or below get rank 10000 and are added to the
        // result before any ranked sample; only the rest enter the pass loop.
        allSamples.forEach { sample ->
            sample.chartPointIndex = if (sample.chartPointId != null) (sample.chartPointId!! - initialChartPointId).toInt() else 0

            if (sample.intensity > 0) {
                samples.add(sample)
            } else {
                sample.rank = 10000
                rankedSamples.add(sample)
            }
        }

        var bestCandidates = mutableListOf<AudioSample>()
        val totalNumber = samples.size
        if (samples.size == 0) {
            return rankedSamples
        }
        // Fail-safe against endless looping: never more passes than samples plus one
        val failSafeMaxLoopCount = totalNumber + 1
        var loopCount = 0
        var maxIntensitySample: AudioSample? = null

        // Each pass ranks at least one sample, because the first remaining sample always sets
        // maxIntensitySample, so the loop empties samples within totalNumber passes.
        while (samples.size > 0) {
            if (++loopCount > failSafeMaxLoopCount) {
                AppLogger.logException(TAG, Exception("Aborting ranking sample, hit FAIL_SAFE_MAX_LOOP_COUNT"))
                break
            }
            var maxIntensity = -1f
            var sessionStart: Long? = null
            // Walks the remaining samples in list order and splits them into windows, each
            // starting at a sample and taking in following samples up to 1200 seconds later. When
            // a sample falls beyond that, the previous window's loudest sample becomes a
            // candidate. Example: intensities 5 at 0 s, 8 at 600 s and 3 at 1500 s give candidates
            // 8 and 3, ranked 0 and 1, and the sample at 0 s gets rank 2 in the next pass.
            samples.forEach { sample ->
                if (sessionStart != null && sample.startTimeSeconds - sessionStart!! > MINIMUM_IMPORTANT_GAP_SECONDS) {
                    bestCandidates.addIfNotNull(maxIntensitySample)
                    sessionStart = null
                }
                if (sessionStart == null) {
                    sessionStart = sample.startTimeSeconds
                    maxIntensity = sample.intensity
                    maxIntensitySample = sample
                }

                // Strictly greater, so on equal intensity the earlier sample in the window stays
                // the pick.
                if (sample.intensity > maxIntensity) {
                    maxIntensity = sample.intensity
                    maxIntensitySample = sample
                }
            }
            /**
             * maxIntensitySample is probably never be null, but in case it is we should not crash
             * and therefore only add it if not null
             */
            bestCandidates.addIfNotNull(maxIntensitySample)


            // passing now to best worst in our candidates
            if (bestCandidates.size > 0) {
                // sort the best candidates, we need the loudest.
                bestCandidates.sortWith { o1, o2 -> o2.intensity.compareTo(o1.intensity) }
            } else {
                bestCandidates = ArrayList(samples)
            }

            // now add the best candidates as ranks
            for (i in 0 until min(RANKS_PER_PASS, bestCandidates.size)) {
                val sample = bestCandidates[i]
                sample.rank = rank
                rankedSamples.add(sample)

                // remove from available samples
                samples.remove(sample)
                rank++
            }

            // empty our candidate list before the next pass
            bestCandidates.clear()
        }

        Timber.tag(TAG).i("Ranked ${rankedSamples.size} out of $totalNumber")
        return rankedSamples
    }

    /**
     * Adds the element to the receiver list only when it is not null; as a member extension it can
     * only be called within this class's scope.
     */
    fun <E> MutableList<E>.addIfNotNull(element: E?) {
        if (element != null) {
            add(element)
        }
    }

    companion object {
        private const val TAG = "AudioSamplesRanker"

        /**
         * Number of samples ranked per pass.
         */
        private const val RANKS_PER_PASS = 10

        /**
         * Minimum gap in seconds between important samples, for ranking purposes.
         */
        private const val MINIMUM_IMPORTANT_GAP_SECONDS = 1200L // 20 minutes
    }
}
