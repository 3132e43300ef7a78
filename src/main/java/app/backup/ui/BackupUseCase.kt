package app.backup.ui

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.archive.ArchiveOperations
import java.io.File
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties

/**
 * How it works:
 * - Export:
 *  - Creates a zip with the selected data files plus a metadata file.
 *    - Individual files or directory with all subfiles/directories are resolved recursively.
 *  - Zip filename == [appId]_[yyyyMMdd_HHmmss].zip
 *  - Temporary zip file created in 'tmp-imex' under filesDir and exposed via a FileProvider uri.
 * Import:
 * - Metadata is read as properties from the [BACKUP_META_FILE_NAME] entry.
 *   - Every zip-file entry is stored in dataDir with its relative zip path.
 *   - Entries whose path would resolve outside dataDir are skipped.
 * - On success caller must offer app restart (kill app to restart).
 */
open class BackupUseCase(
    private val context: Context,
    private val zipper: ArchiveOperations,
    private val listener: ImExCallbacks = ImExCallbacks.NoOp,
) {

    /**
     * Fixed locale keeps the digits in file names and metadata independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.UK)

    fun createBackupUri(relativePaths: List<String>): Uri {
        listener.onShare()
        val collectedFiles = collectFiles(relativePaths)

        val dateTime = Date()
        val pkg = context.applicationInfo.packageName.lowercase()
        val tmpBackupFileName = "${pkg}_${dateFormat.format(dateTime)}.zip"
        val dir = File(context.filesDir, "tmp-imex")
        // mkdirs() returns false when the folder already exists, so existence is checked first.
        if (!dir.exists() && !dir.mkdirs()) {
            throw IllegalArgumentException("Unable to create backup folder:${dir.absolutePath}")
        }
        val stringData = buildMetadata(dateTime)
        // Overwritten on every export; each backup zip carries a fresh copy.
        val metaFile = File(dir, BACKUP_META_FILE_NAME).apply { writeText(stringData) }
        val toZipFiles = collectedFiles + metaFile
        val attachment = File(dir, tmpBackupFileName)
        zipper.zipFiles(
            filesToZip = toZipFiles,
            baseDir = { file -> if (file == metaFile) null else context.dataDir },
            outputZipFile = attachment
        )
        // Authority must match the FileProvider declared as packageName plus ".provider".
        return FileProvider.getUriForFile(context, context.packageName + ".provider", attachment)
    }

    private fun buildMetadata(now: Date): String {
        val appInfo = context.applicationInfo
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return StringBuilder()
            .appendLine("appId=${appInfo.packageName}")
            .appendLine("backupVersion=$BACKUP_VERSION")
            .appendLine("created=${dateFormat.format(now)}")
            .appendLine("versionCode=${packageInfo.versionCode}")
            .appendLine("versionName=${packageInfo.versionName}")
            .toString()
    }

    fun collectFiles(relativePaths: List<String>): List<File> {
        return relativePaths.flatMap { path ->
            File(context.dataDir, path)
                .takeUnless { file -> path.startsWith("/") }
                .let { file -> file ?: File(path) }
                .let { file ->
                    when {
                        // Every file nested in the directory; the directories themselves are left
                        // out, as the zipper would add their files a second time.
                        file.isDirectory -> file.walkTopDown().filter { it.isFile }.toList()
                        else -> listOf(file)
                    }
                }
        }
    }

    fun readMetadata(uri: Uri): List<Pair<String, String>>? {
        val entryName = BACKUP_META_FILE_NAME
        // Null when the zip has no metadata entry or it cannot be read.
        val stringData = zipper.readEntry(uri, entryName)?.decodeToString() ?: return null
        return Properties()
            .apply { load(StringReader(stringData)) }
            .let { data -> data.entries.map { (key, value) -> key.toString() to value.toString() } }
            .sortedBy { (key, _) -> key }
    }

    fun restoreBackup(uri: Uri) {
        listener.onBack()
        zipper.extract(
            uri = uri,
            outputFileMapping = { zipPath -> zipPath.takeUnless { path -> path == BACKUP_META_FILE_NAME }?.let { path -> resolveInDataDir(path) } }
        )
    }

    private fun resolveInDataDir(path: String): File? {
        val base = context.dataDir.canonicalFile
        val target = File(base, path).canonicalFile
        // Canonical paths remove ".." and symlinks; Path.startsWith compares whole components, so
        // a sibling like "data2" does not match "data".
        return target.takeIf { file -> file.toPath().startsWith(base.toPath()) }
    }

    companion object {
        private const val BACKUP_VERSION = "1"
        private const val BACKUP_META_FILE_NAME = ".meta.txt"
    }
}
