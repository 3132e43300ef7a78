// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage is not served by Maven
// Central). A path in the storage stand-in's bucket: an upload keeps the bytes there, a download
// hands them back, a delete removes them; a path that holds nothing fails as not found.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {
    fun child(pathString: String): StorageReference =
        StorageReference(storage, (path.trimEnd('/') + "/" + pathString.trim('/')).trimStart('/').let { "/$it" })

    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> {
        val bytes = stored() ?: return Tasks.forException(notFound())
        if (bytes.size > maxDownloadSizeBytes) {
            return Tasks.forException(StorageException(StorageException.ERROR_UNKNOWN, "$path is larger than $maxDownloadSizeBytes bytes"))
        }
        return Tasks.forResult(bytes)
    }

    fun getFile(destinationFile: File): FileDownloadTask {
        val bytes = stored() ?: return FileDownloadTask(Tasks.forException(notFound()))
        destinationFile.writeBytes(bytes)
        return FileDownloadTask(Tasks.forResult(FileDownloadTask.TaskSnapshot()))
    }

    fun putBytes(bytes: ByteArray): UploadTask {
        synchronized(storage.objects) { storage.objects[path] = bytes.copyOf() }
        return UploadTask(Tasks.forResult(UploadTask.TaskSnapshot()))
    }

    fun delete(): Task<Void> =
        if (synchronized(storage.objects) { storage.objects.remove(path) } != null) Tasks.forResult(null) else Tasks.forException(notFound())

    private fun stored(): ByteArray? = synchronized(storage.objects) { storage.objects[path] }?.copyOf()

    private fun notFound() = StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location $path")
}
