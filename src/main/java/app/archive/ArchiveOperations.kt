/*
 * Declares archive work on content URIs and files: extracting entries through a name-to-file
 * mapping, reading one entry's bytes, and zipping files.
 */
package app.archive

import android.net.Uri
import java.io.File
import java.io.IOException

interface ArchiveOperations {
    fun extract(uri: Uri, outputFileMapping: (String) -> File?)
    @Throws(IOException::class)
    fun readEntry(uri: Uri, zipFilePath: String): ByteArray?
    fun zipFiles(filesToZip: List<File>, baseDir: (File) -> File?, outputZipFile: File)
}
