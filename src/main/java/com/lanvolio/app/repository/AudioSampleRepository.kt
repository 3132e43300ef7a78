/*
 * Wraps the audio sample DAO and runs its queries and writes through runDbOperation. It adds one
 * policy step: a session's playable samples can be trimmed to a count read from remote config,
 * keeping samples by rank and returning them in time order. Observers turn the DAO's change stream
 * into fresh counts, and clear only fires that stream. The two comparators at the end supply the
 * orderings used for trimming.
 */
package com.lanvolio.app.repository

import billing.PremiumSource
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AudioSampleRepository(
    private val dbsContainer: DbsContainer,
    private val premiumSource: PremiumSource,
    private val remoteConfigRepository: RemoteConfigRepository,
) : DbOperationRunner {
    private val dao = dbsContainer.realDbs.audioSampleDao

    suspend fun getAll() = runDbOperation { dao.getAll() }

    suspend fun getAllBySessionId(sessionId: Long): List<AudioSample> {
        return runDbOperation { dao.getAllBySessionId(sessionId) }
    }

    suspend fun getAllSamplesForUpload(): List<AudioSample> {
        return runDbOperation {
            dao.getAllSamplesForUpload()
        }
    }

    suspend fun getAllowedPlayableAudioSamples(
        sessionId: Long,
        startEpochSeconds: Long,
        endEpochSeconds: Long,
    ): List<AudioSample> {
        return runDbOperation {
            // The time window and session filtering happen in the DAO query, and the rank-based
            // trim is applied afterwards in memory.
            var list = getAllPlayableAudioSamples(sessionId, startEpochSeconds, endEpochSeconds)

            // The list is trimmed to getFreeSamples() entries only when premiumSource reports
            // premium; otherwise every playable sample is returned.
            if (premiumSource.isPremium()) {
                list = list.sortAndLimit(remoteConfigRepository.getFreeSamples())
            }
            list
        }
    }

    suspend fun getAllowedPlayableAudioSamples(session: Session2): List<AudioSample> {
        return getAllowedPlayableAudioSamples(session.id, session.startEpochSeconds, session.endEpochSeconds)
    }

    suspend fun save(audioSample: AudioSample) {
        runDbOperation {
            save(listOf(audioSample))
        }
    }

    suspend fun save(samples: List<AudioSample>, replaceExisting: Boolean = true) {
        runDbOperation {
            // The replaceExisting flag is passed to the DAO as its notifyChange argument.
            dao.save(samples, notifyChange = replaceExisting)
        }
    }

    suspend fun deleteAllAudioSamples(): Int {
        return runDbOperation {
            dao.deleteAll()
        }
    }

    suspend fun delete(samples: Collection<AudioSample>, deleteFiles: Boolean) {
        // An empty collection returns before runDbOperation, so no database work is started.
        if (samples.isEmpty()) return

        runDbOperation {
            dao.delete(samples, deleteFiles)
        }
    }

    suspend fun getAllPlayableAudioSamples(
        sessionId: Long,
        startEpochSeconds: Long,
        endEpochSeconds: Long,
    ): List<AudioSample> {
        return runDbOperation {
            dao.getPlayableAudioSamples(sessionId, startEpochSeconds, endEpochSeconds)
        }
    }

    suspend fun getAudioSamples(sessionId: Long, fileState: AudioSample.AudioState): List<AudioSample> {
        return runDbOperation {
            dao.getAudioSamples(sessionId, fileState)
        }
    }

    suspend fun getNonFavoriteAudioSamples(sessionId: Long, fileState: AudioSample.AudioState): List<AudioSample> {
        return runDbOperation {
            dao.getNonFavoriteAudioSamples(sessionId, fileState)
        }
    }

    suspend fun deleteAudioSampleByTimestampSeconds(timestampSeconds: Long): Int {
        return runDbOperation {
            dao.deleteByTimestampSeconds(timestampSeconds)
        }
    }

    suspend fun deleteRedundantAudioSamples(): Int {
        return runDbOperation {
            dao.deleteRedundant()
        }
    }

    suspend fun hasUnrankedAudioSamples(sessionId: Long): Boolean {
        return runDbOperation {
            dao.hasUnrankedAudioSamples(sessionId)
        }
    }

    fun clear() {
        // Nothing is deleted here; this only signals observers of observeChanges, so observeCount
        // queries the count again.
        dao.notifyChanged()
    }

    fun observeCount(): Flow<Int> {
        // Each change event triggers a new getCount query, so the flow emits the current total
        // rather than the contents of the event.
        return dao.observeChanges().map { dao.getCount() }
    }

    fun observeIds() = dao.observeChanges()

    companion object {
        // Takes the first [limit] samples by rating and returns them in timestamp order.
        fun List<AudioSample>.sortAndLimit(limit: Int): List<AudioSample> {
            // Ascending by rankOrDefault, so the lowest values are kept. With limit 2, ranks 3, 1,
            // 2 at times 10, 20, 30 keep the samples at 20 and 30, returned in that order.
            return sortedWith(ByRatingComparator())
                .take(limit)
                .sortedWith(ByTimestampComparator())
        }
    }
}

private class ByRatingComparator : Comparator<AudioSample> {
    override fun compare(o1: AudioSample, o2: AudioSample): Int {
        // Samples with equal ranks keep their input order because sortedWith is stable.
        return compareValues(o1.rankOrDefault, o2.rankOrDefault)
    }
}

private class ByTimestampComparator : Comparator<AudioSample> {
    override fun compare(o1: AudioSample, o2: AudioSample): Int {
        return compareValues(o1.startTimeSeconds, o2.startTimeSeconds)
    }
}
