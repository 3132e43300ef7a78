// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage is not served by Maven
// Central). A path in the storage bucket; there is no storage server, so every transfer fails with
// a StorageException.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class StorageReference internal constructor(val path: String) {
    fun child(pathString: String): StorageReference =
        StorageReference((path.trimEnd('/') + "/" + pathString.trim('/')).trimStart('/').let { "/$it" })

    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> = Tasks.forException(noServer())

    fun getFile(destinationFile: File): FileDownloadTask = FileDownloadTask(Tasks.forException(noServer()))

    fun putBytes(bytes: ByteArray): UploadTask = UploadTask(Tasks.forException(noServer()))

    fun delete(): Task<Void> = Tasks.forException(noServer())

    private fun noServer() = StorageException(StorageException.ERROR_RETRY_LIMIT_EXCEEDED, "No storage server for $path")
}
