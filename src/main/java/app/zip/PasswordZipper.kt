/*
 * Implements ArchiveOperations over password-protected zips. zipFiles adds files, recursing into
 * directories, under entry paths relative to a caller-chosen base directory, each with its own
 * copy of the shared parameters. Reading and extraction open a content Uri and walk the entries of
 * a decrypting stream in order. extractAll writes each entry to the File chosen by the caller's
 * mapping, skipping entries whose path is absolute or contains '..' and entries the mapping maps
 * to null.
 */
package app.zip

import android.content.Context
import android.net.Uri
import app.archive.ArchiveOperations
import logging.Logger2
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.EncryptionMethod
import zipfile.ZipArchive
import zipstream.ZipEntryInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Zips files and directories with a password and extracts single or multiple files
 */
open class PasswordZipper(
    private val context: Context,
    private val password: CharArray,
    private val parameters: ZipParameters = DEFAULT_PARAMETERS,
) : ArchiveOperations {
    companion object {
        /**
         * Default parameters select AES with a 256-bit key; addFileToZip copies them per file, so
         * this shared instance is not changed by per-entry names.
         */
        val DEFAULT_PARAMETERS =
            ZipParameters().also {
                it.x(true)
                it.setEncryptionMethod(EncryptionMethod.AES)
                it.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256)
            }
    }

    override fun extract(
        uri: Uri,
        outputFileMapping: (entryFilePath: String) -> File?,
    ) {
        extractAll(openUri(uri), outputFileMapping)
    }

    @Throws(IOException::class)
    override fun readEntry(
        uri: Uri,
        zipFilePath: String,
    ): ByteArray? {
        // use closes the Uri stream whether the entry is found, missing (null result) or reading
        // throws.
        return openUri(uri).use { readEntryFromStream(it, zipFilePath) }
    }

    override fun zipFiles(
        filesToZip: List<File>,
        baseDir: (File) -> File?,
        outputZipFile: File,
    ) {
        val archive = ZipArchive(outputZipFile, password)
        archive.setPassword(password)

        for (f in filesToZip) {
            archive.addFileToZip(f, baseDir(f))
        }
    }

    fun ZipArchive.addFileToZip(
        file: File,
        baseDir: File?,
    ) {
        when {
            file.isDirectory -> {
                // The same baseDir is passed down, so nested files keep their subfolder in the
                // entry name; a directory whose listing is null adds nothing.
                file.listFiles()?.map { addFileToZip(it, baseDir) }
            }
            !file.exists() -> {
                Logger2.tag("PasswordZipper").log("Skipping missing file:${file.absolutePath}")
            }
            else -> {
                // Example: baseDir /data/x/ and file /data/x/logs/a.txt give logs/a.txt; with no
                // baseDir only a.txt is used. If the file is not under baseDir, URI.relativize
                // returns the file URI unchanged, so its full path becomes the entry name.
                val relativePath = baseDir?.toURI()?.relativize(file.toURI())?.path ?: file.name
                val zipParameters = ZipParameters(parameters).also { it.B(relativePath) }
                addFile(file, zipParameters)
            }
        }
    }

    /**
     * Try read a specific file inside a zip
     */
    @Throws(IOException::class)
    open fun readEntryFromStream(
        inputStream: InputStream,
        zipFilePath: String,
    ): ByteArray? {
        ZipEntryInputStream(BufferedInputStream(inputStream), password).use { stream ->
            var entry = stream.nextEntry()

            while (entry != null) {
                // Names are compared exactly, including case and separator style; the first
                // matching entry is read and the loop ends there.
                if (entry.fileName == zipFilePath) {
                    return stream.readBytes()
                }
                entry = stream.nextEntry()
            }
            return null
        }
    }

    open fun openUri(uri: Uri): InputStream {
        return context.contentResolver.openInputStream(uri)
            ?: throw IllegalArgumentException("Unable to open uri:'$uri'")
    }

    /**
     * Extract all files to output folder
     */
    open fun extractAll(
        input: InputStream,
        outputFileMapping: (entryFilePath: String) -> File?,
    ) {
        ZipEntryInputStream(BufferedInputStream(input), password).use { stream ->

            var entry = stream.nextEntry()

            while (entry != null) {
                val entryFilePath = entry.fileName

                // entries reaching outside the output folder are skipped,
                // if file is null we skip, otherwise write
                val outputFile = if (isRelativeEntryPath(entryFilePath)) outputFileMapping(entryFilePath) else null
                outputFile?.let { file ->
                    // Directory entries only create their folder; their files follow as own entries.
                    if (entryFilePath.endsWith("/") || entryFilePath.endsWith("\\")) {
                        if (!file.isDirectory && !file.mkdirs()) {
                            throw IllegalArgumentException("Unable to create folder:${file.absolutePath}")
                        }
                        return@let
                    }
                    // Parent folders are created on demand because a file entry may come before
                    // its directory entry, or have none at all.
                    file.parentFile!!.let {
                        if (!it.exists() && !it.mkdirs()) {
                            throw IllegalArgumentException("Unable to create folder:${file.parentFile?.absolutePath}")
                        }
                    }

                    // FileOutputStream replaces any existing file at the mapped location.
                    FileOutputStream(file).use { fos ->
                        stream.copyTo(fos)
                    }
                }
                entry = stream.nextEntry()
            }
        }
    }

    /**
     * Backslashes are normalized first so both separator styles are checked. Example: 'a/../b.txt'
     * and '/tmp/x' return false; 'docs\b.txt' becomes 'docs/b.txt' and returns true.
     */
    private fun isRelativeEntryPath(entryFilePath: String): Boolean {
        val normalized = entryFilePath.replace('\\', '/')
        if (normalized.startsWith("/") || File(entryFilePath).isAbsolute) {
            return false
        }
        return normalized.split('/').none { it == ".." }
    }
}
