/*
 * Removes recorded audio samples from local file storage and from the sample and favourite
 * repositories, and records deletion items for the remote copies. The per-sample delete(session,
 * sample, flag) is the core path: it deletes both file name variants, drops the row keyed by start
 * time in whole seconds, and for named sessions stores and enqueues an AudioDeletionItem.
 * Session-based and list-based deletion gather samples and route each one through that path.
 * deleteAll instead clears files and repositories in bulk and only stores deletion items. The
 * LifecycleOwner overloads run the suspend versions through launch and then call onCompleted.
 */
package com.lanvolio.app.usecase

import androidx.lifecycle.LifecycleOwner
import app.cloud.audio.AudioDeletionItem
import app.cloud.audio.AudioUploadQueue
import app.storage.AudioFileName
import app.storage.FileCollectionManager
import app.storage.asCache
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.AudioDeletionRepository
import com.lanvolio.app.repository.AudioSampleRepository
import com.lanvolio.app.repository.FavouriteRepository
import com.lanvolio.app.repository.SessionRepository
import java.io.File

class DeleteAudioSampleUseCase(
    val sessionRepository: SessionRepository,
    val audioSampleRepository: AudioSampleRepository,
    val favouriteRepository: FavouriteRepository,
    val audioDeletionRepository: AudioDeletionRepository,
    val audioUploadQueue: AudioUploadQueue,
    fileCollectionManager: FileCollectionManager
) : AsyncLaunchUseCase {

    /**
     * Shared by every storage deletion in this class, so bulk and per-sample removal act on the
     * same cached collection.
     */
    private val fileCollection = fileCollectionManager.collection.asCache()

    suspend fun deleteAll(localOnly: Boolean) {
        val audiosSamples = audioSampleRepository.getAll()
        if (!localOnly) {
            val sessions = sessionRepository.getAllSessions().associateBy { it.id }
            // Samples whose session is missing or unnamed yield null and get no deletion item.
            // Items here are stored but, unlike in the per-sample path, not enqueued.
            audioDeletionRepository.addAudioDeletionItems(audiosSamples.mapNotNull { audioSample ->
                val sessionUid = sessions[audioSample.sessionId]?.sessionName
                if (sessionUid != null) {
                    AudioDeletionItem(
                        sessionUid = sessionUid,
                        timestamp = audioSample.startTimeSeconds.toLong(),
                        attempts = 0
                    )
                } else null
            })
        }
        // Runs after the deletion items are built, because those items need the sample rows that
        // are cleared below. With localOnly, nothing is recorded for remote cleanup.
        fileCollection.collectAll()
        favouriteRepository.deleteAll()
        audioSampleRepository.deleteAllAudioSamples()
    }

    fun deleteAll(owner: LifecycleOwner, onCompleted: () -> Unit) {
        launch(owner, { deleteAll(false) }, onCompleted)
    }

    suspend fun deleteBySession(
        session: Session2,
        includeFavourite: Boolean,
        removeFavouriteFlag: Boolean
    ) {
        // Only COMPRESSED_M4A samples are selected, so samples in any other state are left
        // untouched by this method.
        val audiosSamples = if (!includeFavourite) {
            audioSampleRepository.getNonFavoriteAudioSamples(
                session.id,
                AudioSample.AudioState.COMPRESSED_M4A
            )
        } else {
            audioSampleRepository.getAudioSamples(session.id, AudioSample.AudioState.COMPRESSED_M4A)
        }

        for (audioSample in audiosSamples) {
            delete(session, audioSample, removeFavouriteFlag)
        }
        audioSampleRepository.clear()
    }

    suspend fun deleteBySessionId(
        sessionId: Long,
        includeFavourite: Boolean,
        removeFavouriteFlag: Boolean = true
    ) {
        deleteBySession(
            sessionRepository.requireSessionById(sessionId),
            includeFavourite,
            removeFavouriteFlag
        )
    }

    suspend fun delete(
        session: Session2,
        audioSample: AudioSample,
        removeFavouriteFlag: Boolean
    ) {
        // Files go first, then the row, whose key is the start time converted to Long.
        deleteFromStorage(session, audioSample)
        audioSampleRepository.deleteAudioSampleByTimestampSeconds(audioSample.startTimeSeconds.toLong())

        // A session without a name gets only local removal: no deletion item is stored or queued.
        session.sessionName?.let { sessionUid ->
            val deletionItems = listOf(
                AudioDeletionItem(
                    sessionUid = sessionUid,
                    timestamp = audioSample.startTimeSeconds.toLong(),
                    attempts = 0
                )
            )
            audioDeletionRepository.addAudioDeletionItems(deletionItems)
            audioUploadQueue.enqueueDeletions(deletionItems)
        }

        // The favourite entry is matched by the same Long start time used for the sample row.
        if (removeFavouriteFlag) {
            favouriteRepository.deleteFavouriteByTimestamp(audioSample.startTimeSeconds.toLong())
        }
    }

    suspend fun deleteNonFavouriteSamplesFromNonFavouriteSessions() {
        val sessions = sessionRepository.getSessionsByFavouriteDesc(false)
        for (session in sessions) {
            // Passing false twice keeps favourite samples and leaves favourite flags in place.
            deleteBySession(session, false, false)
        }
    }

    fun deleteNonFavouriteSamples(owner: LifecycleOwner, onCompleted: () -> Unit) {
        launch(owner, ::deleteNonFavouriteSamplesFromNonFavouriteSessions, onCompleted)
    }

    suspend fun delete(audioSamples: List<AudioSample>, removeFavouriteFlag: Boolean = true) {
        // Each distinct session is fetched once, so five samples spread across two sessions cost
        // two lookups. getValue then resolves each sample's session from this map.
        val sessionIds = audioSamples.map { it.sessionId }.toSet()
        val sessionsById = sessionIds.map { sessionId ->
            sessionRepository.requireSessionById(sessionId)
        }.associateBy { it.id }
        audioSamples.forEach { audioSample ->
            delete(sessionsById.getValue(audioSample.sessionId), audioSample, removeFavouriteFlag)
        }
    }

    private suspend fun deleteFromStorage(session: Session2, audioSample: AudioSample) {
        // Both file names are resolved before anything is deleted
        val fileName = AudioFileName.createForSample(session, audioSample, false)
        // The third argument selects the alternate name. A null name skips that deletion, so a
        // sample with neither name loses only its row.
        val alternateFileName = AudioFileName.createForSample(session, audioSample, true)
        fileName?.let { fileCollection.deleteById(it) }
        alternateFileName?.let { fileCollection.deleteById(it) }
    }
}
