/*
 * Fetches a Cloud Storage object at a path as raw bytes, suspending until the download task
 * finishes, and can decode those bytes into a string.
 */
package app.firestore

import app.ext.await
import com.google.firebase.storage.FirebaseStorage

class FirebaseStorageDownloader(private val storage: FirebaseStorage) {

    suspend fun downloadBytes(filePath: String, maxDownloadSizeBytes: Long): ByteArray? {
        return storage
            .reference
            .child(filePath)
            .getBytes(maxDownloadSizeBytes)
            .await()
    }

    /**
     * The default cap of 1000000 bytes applies only when the caller gives no limit; it is passed
     * unchanged to downloadBytes.
     */
    suspend fun downloadTextFile(
        filePath: String,
        maxDownloadSizeBytes: Long = 1000000,
    ): String? {
        return downloadBytes(filePath = filePath, maxDownloadSizeBytes = maxDownloadSizeBytes)?.let(
            ::String
        )
    }
}
