/*
 * Stores and reads pending audio-deletion records through the DAO taken from the real databases.
 * Each DAO call is wrapped in runDbOperation, and a blocking variant is offered for callers
 * outside coroutines.
 */
package com.lanvolio.app.repository

import app.audio.PendingDeletionDao
import app.cloud.audio.AudioDeletionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class AudioDeletionRepository(
    private val dbsContainer: DbsContainer,
) : DbOperationRunner {
    private val audioDeletionDao: PendingDeletionDao = dbsContainer.realDbs.audioDeletionDao

    fun addAudioDeletionItemsBlocking(items: List<AudioDeletionItem>) {
        // Blocks the calling thread until the insert finishes, while the work itself runs on the
        // IO dispatcher.
        runBlocking(Dispatchers.IO) {
            addAudioDeletionItems(items)
        }
    }

    suspend fun addAudioDeletionItems(deletions: List<AudioDeletionItem>) {
        runDbOperation {
            audioDeletionDao.addDeletionItems(deletions)
        }
    }

    suspend fun getPendingSampleDeletions(): List<AudioDeletionItem> =
        runDbOperation {
            audioDeletionDao.getPendingSampleDeletions()
        }

    suspend fun getNumDeletionAttempts(recordingId: Long): Int =
        runDbOperation {
            audioDeletionDao.getNumDeletionAttempts(recordingId)
        }

    suspend fun incrementPendingSampleDeletionAttempts(sampleId: Long): Int =
        runDbOperation {
            // A null result from the DAO is reported as 0 attempts.
            audioDeletionDao.incrementPendingSampleDeletionAttempts(sampleId) ?: 0
        }

    suspend fun deletePendingSampleDeletion(sampleId: Long): Int =
        runDbOperation {
            audioDeletionDao.deletePendingSampleDeletion(sampleId)
        }
}
