/*
 * Keeps alarm sound files in the app's external files directory, downloading each from Firebase
 * Storage under alarmSounds/ only when it is not already on disk. Downloads go to a .tmp sibling
 * and are moved into place on success, so a partial file never sits under the final name.
 * getFilePath and isDownloaded use the same path that the download writes to.
 */
package storage.alarm

import android.content.Context
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class AlarmSoundCache(private val context: Context) {
    private val storage = FirebaseStorage.getInstance()
    
    suspend fun downloadIfMissing(fileName: String): File {
        val file = getFile(fileName)
        if (file.exists()) {
            return file
        }
        
        // Same directory as the target, so the move below stays within one file system.
        val tempFile = File(file.parent, "$fileName.tmp")
        
        return suspendCancellableCoroutine { continuation ->
            val ref = storage.reference.child("alarmSounds/$fileName")
            val task = ref.getFile(tempFile)
            
            task.addOnSuccessListener {
                try {
                    Files.move(
                        tempFile.toPath(),
                        file.toPath(),
                        StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING
                    )
                    continuation.resume(file)
                } catch (e: Exception) {
                    // A failed move deletes the temp file and passes the error to the caller.
                    tempFile.delete()
                    continuation.resumeWithException(e)
                }
            }.addOnFailureListener { error ->
                tempFile.delete()
                continuation.resumeWithException(error)
            }
            
            // Cancelling the caller's coroutine stops the storage task and removes the partial
            // file.
            continuation.invokeOnCancellation {
                task.cancel()
                tempFile.delete()
            }
        }
    }
    
    private fun getFile(fileName: String): File {
        return File(context.getExternalFilesDir(null), fileName)
    }
    
    fun getFilePath(fileName: String): String {
        return getFile(fileName).absolutePath
    }
    
    fun isDownloaded(fileName: String): Boolean {
        return getFile(fileName).exists()
    }
}
