/*
 * Implements the archive operations with java.util.zip, opening URIs through the context's content
 * resolver and closing each stream when done. Extraction walks the entries in order, hands only
 * names that stay inside the archive to the caller's mapping, and writes each mapped file. Zipping
 * adds each file, recursing into directories, under a path relative to its base directory.
 */
package app.archive

import android.content.Context
import android.net.Uri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

class ZipArchiver(private val context: Context) : ArchiveOperations {
    companion object {}

    /**
     * Throws IllegalArgumentException when the resolver returns null for the URI.
     */
    private fun openStream(uri: Uri) = requireNotNull(context.contentResolver.openInputStream(uri)) {
        "Unable to open uri:'${uri}'"
    }

    override fun extract(uri: Uri, outputFileMapping: (String) -> File?) {
        openStream(uri).use { unzip(it, outputFileMapping) }
    }

    @Throws(IOException::class)
    override fun readEntry(uri: Uri, zipFilePath: String): ByteArray? {
        return openStream(uri).use { findEntry(it, zipFilePath) }
    }

    override fun zipFiles(filesToZip: List<File>, baseDir: (File) -> File?, outputZipFile: File) {
        ZipOutputStream(BufferedOutputStream(FileOutputStream(outputZipFile)))
            .use { zipOut ->
                filesToZip.forEach { zipOut.addToZip(it, baseDir(it)) }
            }
    }

    @Throws(FileNotFoundException::class)
    fun ZipOutputStream.addToZip(file: File, baseDir: File?) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { addToZip(it, baseDir) }
            return
        }

        // For base /d/x and file /d/x/a/b.txt the entry is a/b.txt; without a base only the file
        // name is used, so files sharing a name get the same path.
        val path = baseDir?.toURI()?.relativize(file.toURI())?.path
            ?: file.name
        FileInputStream(file).use {
            // The file is opened before the entry is started, so a missing file throws before any
            // entry is written.
            putNextEntry(ZipEntry(path))
            it.copyTo(this)
            closeEntry()
        }
    }

    @Throws(IOException::class)
    fun findEntry(inputStream: InputStream, zipFilePath: String): ByteArray? {
        ZipInputStream(inputStream).use { input ->
            do {
                // Returns null when the archive ends with no entry whose name matches exactly.
                val entry = input.nextEntry ?: return null
            } while (entry.name != zipFilePath)
            // The stream now reads only the current entry's bytes, up to that entry's end.
            return input.readBytes()
        }
    }

    private fun isRelativeInsideArchive(entryName: String): Boolean {
        val normalized = entryName.replace('\\', '/')
        if (normalized.startsWith("/")) return false
        // Rejects names with a leading slash or any ".." segment, treating backslashes as
        // separators.
        return normalized.split('/').none { it == ".." }
    }

    fun unzip(input: InputStream, outputFileMapping: (String) -> File?) {
        ZipInputStream(BufferedInputStream(input)).use { input ->
            do {
                val entry = input.nextEntry ?: break
                // Rejected names, and names the mapping turns into null, are skipped.
                val outputFile = if (isRelativeInsideArchive(entry.name)) outputFileMapping(entry.name) else null
                if (outputFile != null && entry.isDirectory) {
                    // Directory entries only create their folder; their files follow as own entries.
                    if (!outputFile.run { isDirectory || mkdirs() }) throw IllegalArgumentException("Unable to create folder:${outputFile.absolutePath}")
                } else if (outputFile != null) {
                    // Parent folders are created here because a file entry can come before its
                    // directory entry, or have none.
                    if (!outputFile.parentFile!!.run {
                            exists() || mkdirs()
                        }) throw IllegalArgumentException("Unable to create folder:${outputFile.parentFile?.absolutePath}")
                    FileOutputStream(outputFile).use { output ->
                        input.copyTo(output)
                    }
                }
            } while (true)
        }
    }
}
