/*
 * Archives older sessions by trimming their compressed audio. invoke walks the sessions in batches
 * of three and skips as many as the saved-sessions setting allows. Each later session goes to
 * archiveSession, which keeps only the highest-intensity non-favourite samples up to the
 * archived-samples setting and deletes the rest. It then stores the session's new disk usage and
 * archived flag and notifies listeners; yield calls let the coroutine be cancelled between steps.
 */
package com.lanvolio.app.usecase

import androidx.lifecycle.LifecycleOwner
import app.snore.models.DbChangeListener
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppSettings
import kotlinx.coroutines.yield
import java.util.PriorityQueue

class ArchiveAudioUseCase(
    private val audioSampleRepository: AudioSampleRepository,
    private val sessionRepository: SessionRepository,
    private val settings: AppSettings,
    private val dbChangeListener: DbChangeListener,
    private val deleteAudioSampleUseCase: DeleteAudioSampleUseCase
): AsyncLaunchUseCase {
    private fun compareSampleSize(lhs: AudioSample, rhs: AudioSample) = lhs.intensity.compareTo(rhs.intensity)

    /**
     * With a limit of 0 the whole session's audio is deleted and its recorded disk usage becomes
     * 0.
     */
    private suspend fun archiveSession(session:Session2, maxSamplesToDelete: Int) {

        var sessionDiskUsage =0L
        val samplesSorted = audioSampleRepository.getNonFavoriteAudioSamples(sessionId = session.id, fileState =  AudioSample.AudioState.COMPRESSED_M4A)
        if (maxSamplesToDelete == 0 ) {
            // no samples are kept, delete all audio of the session
            deleteAudioSampleUseCase.deleteBySession(session, false, false)
        } else {
            // Min-heap on intensity: once it holds more than the limit, poll drops the
            // lowest-intensity sample, so the strongest samples stay.
            val removalQueue = PriorityQueue(maxSamplesToDelete, ::compareSampleSize)
            samplesSorted.forEach { sample ->
                yield()
                sessionDiskUsage += sample.dataSize
                removalQueue.add(sample)
                // too many sample?
                if (maxSamplesToDelete < removalQueue.size) {
                    // remove lowest priority sample and don't count its size
                    removalQueue.poll()?.let { delete ->
                        sessionDiskUsage -= delete.dataSize

                        deleteAudioSampleUseCase.delete(audioSample = delete, session = session, removeFavouriteFlag = false)
                        }
                }

            }
        }

        // Holds the summed dataSize of only the samples still in the queue.
        session.diskUsageBytes = sessionDiskUsage.toInt()
        session.archived = true
        sessionRepository.upsertUpdating(session)
        dbChangeListener.notifySessionChanged(session.id)
    }

    private val cleanBatchSize = 3
    /**
     * Returns true when all three slots were used, meaning more sessions may follow; a short or
     * empty batch returns false and stops invoke.
     */
    private suspend fun cleanBatch(it : Iterator<Session2>, fullSessions: Int, maxSamplesToDelete: Int): Boolean {
        var sessionsKept = fullSessions
        var iterations = cleanBatchSize
        while ( iterations > 0 && it.hasNext()) {
            val session = it.next()
            // For example, with fullSessions 5, the first batch sees 5,4,3 and archives nothing,
            // and the next sees 2,1,0 and archives the sixth session.
            if ( sessionsKept <=0) {
                // keep full sessions, clean rest
                archiveSession(session, maxSamplesToDelete)
            }
            sessionsKept--
            iterations--
            yield()
        }
        return iterations == 0
    }



    suspend fun invoke()  {
        val it = (sessionRepository.getSessionsByFavouriteDesc(false)).iterator()

        var fullSessions = settings.getSavedSessions().sessions
        val maxSamplesToDelete = settings.getArchivedSamples().samples

        var itemsLeft = true
        while( itemsLeft) {
            itemsLeft = cleanBatch(it, fullSessions, maxSamplesToDelete)
            // sessions of the finished batch count as already visited
            fullSessions -= cleanBatchSize

        }

    }

    /**
     * Passes invoke as the action to launch, along with the owner and completion callback.
     */
    fun launchFor(owner: LifecycleOwner, onCompleted:() -> Unit) = launch(owner = owner,
        action = {
            invoke()

        },
        onCompleted = onCompleted)

}
