/*
 * Runs one queued audio operation against Firebase Cloud Storage: it either uploads a local
 * sample, encrypted with the signed-in user's id as the key argument, or deletes the remote copy.
 * uploadOrDeleteFile builds the remote path and branches on the item type. The upload branch finds
 * the file, encrypts it, awaits putBytes and then records success. The delete branch awaits delete
 * and then clears the pending-deletion record. Failures become false plus bookkeeping keyed by the
 * item's timestamp, in the main database helper or the deletion repository.
 */
package app.cloud.audio

import app.ext.await
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.lanvolio.app.data.cloud.audio.AudioUploadOperationType
import com.lanvolio.app.repository.AudioDeletionRepository
import com.lanvolio.app.repository.AuthStateRepository
import com.lanvolio.app.service.AppLogger
import com.lanvolio.app.service.DbHelperSelector
import com.lanvolio.app.usecase.AudioUploadEnabledUseCase
import java.io.File
import app.crypto.AesCrypto
import timber.log.Timber

class AudioSampleUploader(
    private val dbHelperProvider: DbHelperSelector,
    private val audioDeletionRepository: AudioDeletionRepository,
    private val audioUploadEnabled: AudioUploadEnabledUseCase,
    private val signInStatus: AuthStateRepository,
) {
    /**
     * The helper is fixed at construction, so all writes go to the main helper, while the path
     * lookup in uploadLocalOrRefresh asks for the active helper at call time.
     */
    private val database = dbHelperProvider.getMainHelper()
    private val firebaseStorage = FirebaseStorage.getInstance()

    /**
     * Uploads or deletes a file from Firebase Cloud Storage and updates the database state to reflect that.
     */
    suspend fun uploadOrDeleteFile(queueItem: AudioUploadQueueItem): Boolean {
        val firebaseStorage = firebaseStorage.reference
        // This runs before the try, so a missing user id reaches the caller as an exception
        // instead of returning false.
        val firebaseUid = signInStatus.refreshUser().userId ?: throw IllegalStateException("Attempting to upload samples with no Firebase user id")
        return try {
            // For example, uid "u1", session "s9" and timestamp 123 give "userData/u1/s9/123".
            val remoteUri = "userData/$firebaseUid/${queueItem.sessionUid}/${queueItem.timestamp}"
            val firebaseRef = firebaseStorage.child(remoteUri)

            if (queueItem.type == AudioUploadOperationType.UPLOAD) {
                Timber.tag("AudioSampleUploader").d("Attempting to upload file: ${queueItem.sessionUid}/${queueItem.timestamp}")
            } else {
                Timber.tag("AudioSampleUploader").d("Attempting to delete file: ${queueItem.sessionUid}/${queueItem.timestamp}")
            }

            when (queueItem.type) {
                AudioUploadOperationType.UPLOAD -> {
                    // Returns false without touching the database, so the item's stored state
                    // stays as it was.
                    if (!audioUploadEnabled.invoke()) return false // audio upload is disabled
                    uploadLocalOrRefresh(firebaseRef, queueItem, firebaseUid)
                }

                AudioUploadOperationType.DELETE -> deleteCloudFile(firebaseRef, queueItem)
                else -> throw IllegalStateException("Invalid queueItem operation type: ${queueItem.type}")
            }
        } catch (e: Exception) {
            if (queueItem.type == AudioUploadOperationType.UPLOAD) {
                Timber.tag("AudioSampleUploader").e("Could not upload file: $e")
            } else {
                Timber.tag("AudioSampleUploader").e("Could not delete file: $e")
            }
            false
        }
    }

    private suspend fun uploadLocalOrRefresh(
        firebaseRef: StorageReference,
        queueItem: AudioUploadQueueItem,
        firebaseUid: String,
    ): Boolean {
        val file = File(queueItem.path)
        // If the queued path is stale, the path stored in the database for the same timestamp is
        // tried before the item is given up.
        return if (file.exists()) {
            uploadFile(file = file, firebaseRef = firebaseRef, queueItem = queueItem, firebaseUid = firebaseUid)
        } else {
            Timber.tag("AudioSampleUploader")
                .w("Local sample file not found for ${queueItem.timestamp} at ${queueItem.path} - Refreshing path from database")
            val dbAudioSample = dbHelperProvider.getActiveHelper().getAudioSample(queueItem.timestamp)
            if (dbAudioSample != null) {
                Timber.tag("AudioSampleUploader")
                    .d("Audio sample path from database for ${queueItem.timestamp} is ${dbAudioSample.audioPath}")
                // A null database path falls back to the queued path, which then fails the exists
                // check again.
                val file2 = File(dbAudioSample.audioPath ?: queueItem.path)
                if (file2.exists()) {
                    return uploadFile(file = file2, firebaseRef = firebaseRef, queueItem = queueItem, firebaseUid = firebaseUid)
                }
                Timber.tag("AudioSampleUploader")
                    .w("Audio sample still not found")
            } else {
                Timber.tag("AudioSampleUploader")
                    .w("Did not find audio sample in database")
            }
            Timber.tag("AudioSampleUploader")
                .w("Local sample file not found for ${queueItem.timestamp} at ${queueItem.path} - Deleting audio sample from database")
            // Removes the sample row so the item is not retried, and reports failure.
            database.deleteAudioSample(queueItem.timestamp)
            return false
        }
    }

    private suspend fun uploadFile(
        file: File,
        firebaseRef: StorageReference,
        queueItem: AudioUploadQueueItem,
        firebaseUid: String,
    ): Boolean {
        // Reading and encrypting sit outside the try, so their exceptions skip the upload-state
        // increment below and are caught by uploadOrDeleteFile.
        val bytes = file.readBytes()

        val encrypted = AesCrypto.encrypt(bytes, firebaseUid)
        return try {
            // suspends until the upload task completes
            doUpload(firebaseRef, encrypted, queueItem)
            true
        } catch (e: Throwable) {
            if (e is StorageException) {
                AppLogger.logErrorWithMessage(tag = "AudioSampleUploader", "StorageException when uploading audio file: $e", e)
            }
            AppLogger.logSampleUploadFailure(tag = "AudioSampleUploader", error = e.toString())
            // Bumps the sample's upload state value (success sets it to 100) each time the upload
            // itself fails.
            database.incrementAudioUploadState(queueItem.timestamp)
            false
        }
    }

    private suspend fun deleteCloudFile(
        firebaseRef: StorageReference,
        queueItem: AudioUploadQueueItem,
    ): Boolean {
        // doDelete also clears the pending record, so a failure there is handled like a failed
        // remote delete.
        try {
            doDelete(firebaseRef, queueItem)
        } catch (e: Throwable) {
            // handleDeletionFailure returns a value that is not used here; this method returns
            // false on every caught failure.
            handleDeletionFailure(queueItem, e)
            return false
        }
        return true
    }

    private suspend fun handleDeletionFailure(
        queueItem: AudioUploadQueueItem,
        e: Throwable,
    ): Boolean =
        if (e is StorageException) {
            AppLogger.logErrorWithMessage(
                tag = "AudioSampleUploader",
                "StorageException when deleting file (ignoring and treating as deleted): $e",
                e,
            )
            audioDeletionRepository.deletePendingSampleDeletion(queueItem.timestamp)
            true
        } else {
            Timber.tag("AudioSampleUploader").w("Unexpected exception when deleting file: $e")
            val numDeletionAttempts = audioDeletionRepository.getNumDeletionAttempts(queueItem.timestamp)
            // For example, a stored count of 4 is below the cap of 5, so it is raised to 5, and
            // the next failure removes the record; a negative count also removes it.
            if (numDeletionAttempts < 0 || numDeletionAttempts >= MAX_DELETION_ATTEMPTS) {
                Timber.tag("AudioSampleUploader")
                    .w("Max deletion attempts reached, removing pending delete: ${queueItem.sessionUid}/${queueItem.timestamp}")
                audioDeletionRepository.deletePendingSampleDeletion(queueItem.timestamp)
            } else {
                Timber.tag("AudioSampleUploader").w("Increasing deletion attempt count: ${numDeletionAttempts + 1}")
                audioDeletionRepository.incrementPendingSampleDeletionAttempts(queueItem.timestamp)
            }
            false
        }

    private suspend fun doDelete(
        firebaseRef: StorageReference,
        queueItem: AudioUploadQueueItem,
    ) {
        val task = firebaseRef.delete()
        // Suspends until the delete task finishes and throws if it failed, so the pending record
        // is removed only after a successful delete.
        task.await()
        removePendingDeletion(queueItem)
    }

    private suspend fun removePendingDeletion(queueItem: AudioUploadQueueItem) {
        audioDeletionRepository.deletePendingSampleDeletion(queueItem.timestamp)
    }

    private suspend fun doUpload(
        firebaseRef: StorageReference,
        encrypted: ByteArray,
        queueItem: AudioUploadQueueItem,
    ) {
        val task: UploadTask = firebaseRef.putBytes(encrypted)
        // Only a completed upload reaches markUploaded; a failed task throws into uploadFile's
        // catch.
        task.await()
        markUploaded(queueItem)
    }

    private fun markUploaded(queueItem: AudioUploadQueueItem) {
        // Sets the upload state to 100 to mark the sample as uploaded, then flags its session for
        // sync.
        database.setAudioUploadState(queueItem.timestamp, 100)
        database.markSessionNeedsSync(queueItem.sessionId)
    }

    companion object {
        /**
         * Number of non-storage deletion failures allowed before the pending deletion is
         * abandoned.
         */
        private const val MAX_DELETION_ATTEMPTS = 5
    }
}
