/*
 * Immutable record of one queued operation: an upload, a deletion, or a sync marker from empty(),
 * whose syncFirestore flag makes the processor broadcast a Firestore update instead of uploading.
 */
package app.cloud.audio

import com.lanvolio.app.data.cloud.audio.AudioUploadOperationType

data class AudioUploadQueueItem(
    val timestamp: Long,
    val path: String,
    val sessionId: Long,
    val sessionUid: String,
    val type: AudioUploadOperationType
) {

    companion object {
        fun empty() = AudioUploadQueueItem(
            timestamp = 0L,
            path = "",
            sessionId = 0L,
            sessionUid = "",
            type = AudioUploadOperationType.SYNC_FIRESTORE_SESSION
        )
    }

    val syncFirestore = type == AudioUploadOperationType.SYNC_FIRESTORE_SESSION
}
