/*
 * Totals the on-disk byte sizes of audio storage folders by walking each directory tree
 * recursively. calculateStorage sends each distinct requested storage to calcFolderSize with the
 * matching FileCollectionManager directory. getFolderSize runs the same walk inside runBlocking
 * for callers that cannot suspend. The walk yields on each entry, so a cancelled coroutine stops
 * between files.
 */
package app.storage

import com.lanvolio.app.service.setting.AudioStorage
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import java.io.File

class CalculateAudioStorageUsageUseCase(private val fileManager: FileCollectionManager) {

    /**
     * Computes the folder sizes of the distinct [audioStorages].
     * @returns a [Map] with entries for internal, external and SD card storage; storages that
     * were not requested are reported with a size of 0.
     */
    suspend fun calculateStorage(audioStorages: List<AudioStorage>): Map<AudioStorage, Long> {
        var internal: Long = 0
        var external: Long = 0
        var sdcard: Long = 0

        for (storage in audioStorages.distinct()) {
            when (storage) {
                // CACHED adds nothing and never gets its own entry in the result map.
                AudioStorage.CACHED -> { }
                AudioStorage.INTERNAL -> internal = calcFolderSize(fileManager.internalCollection.directory)
                AudioStorage.EXTERNAL -> external = calcFolderSize(fileManager.externalCollection.directory)
                AudioStorage.SD_CARD -> {
                    // Both SD collections are summed; a null one adds 0, so 5 MB plus an absent
                    // second card gives 5 MB.
                    sdcard += calcFolderSize(fileManager.sdCollection?.directory)
                    sdcard += calcFolderSize(fileManager.sdCollection2?.directory)
                }
            }
        }

        val result = buildMap<AudioStorage, Long> {
            put(AudioStorage.INTERNAL, internal)
            put(AudioStorage.EXTERNAL, external)
            put(AudioStorage.SD_CARD, sdcard)
        }

        return result
    }

    companion object {
        // Recursively get folder size, blocking the calling thread
        @JvmStatic
        fun getFolderSize(folderPath: File?): Long =
            runBlocking {
                folderPath?.let {
                    calcFolderSize(folderPath)
                } ?: 0L
            }

        // Recursively get folder size
        private suspend fun calcFolderSize(folderPath: File?): Long {
            // A null path or a plain file gives 0, not the file's length.
            if (folderPath == null) return 0L
            if (!folderPath.isDirectory) return 0L

            // listFiles returns null when the folder cannot be read, which also yields 0.
            folderPath.listFiles()?.let { folderTree ->
                return folderTree.fold(0L) { folderSize, childTree ->
                    yield()
                    when {
                        childTree.isFile -> folderSize + childTree.length()
                        // A subfolder counts its own length() entry as well as its contents.
                        childTree.isDirectory -> folderSize + childTree.length() + calcFolderSize(childTree)
                        else -> folderSize
                    }
                }
            } ?: return 0
        }
    }
}
