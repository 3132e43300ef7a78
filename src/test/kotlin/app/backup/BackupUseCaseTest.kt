/*
 * Round-trips app data through BackupUseCase: a file under the data directory is zipped, changed
 * on disk, then restored from the zip. The first test also reads the backup's metadata from the
 * zip and checks that restoring leaves no metadata file in the data directory. The second test
 * restores a zip written directly with ZipOutputStream that holds a folder entry ahead of its
 * file.
 */
package app.backup

import android.content.Context
import android.net.Uri
import app.archive.ZipArchiver
import app.backup.ui.BackupUseCase
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackupUseCaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun exportedZipRestoresDataFilesAndCarriesMetadata() {
        val db = File(context.dataDir, "databases/sessions.db").apply { parentFile!!.mkdirs(); writeText("rows") }
        val useCase = BackupUseCase(context, ZipArchiver(context))

        // The zip written for this call is then found as the only .zip in filesDir/tmp-imex.
        assertEquals("com.lanvolio.app.provider", useCase.createBackupUri(listOf("databases/sessions.db")).authority)
        // The zip is read back by its file path: Robolectric's FileProvider cannot open descriptors.
        val uri = Uri.fromFile(File(context.filesDir, "tmp-imex").listFiles { f -> f.extension == "zip" }!!.single())
        // Changing the file after export is what makes the restore visible: the exported content
        // must come back.
        db.writeText("changed")
        useCase.restoreBackup(uri)

        assertEquals("rows", db.readText())
        assertEquals("1", useCase.readMetadata(uri)!!.toMap()["backupVersion"])
        // Restoring writes the data files only; the metadata stays readable from the zip, not from
        // the data directory.
        assertFalse(File(context.dataDir, ".meta.txt").exists())
    }

    @Test
    fun aZipMadeElsewhereWithFolderEntriesRestores() {
        val db = File(context.dataDir, "databases/sessions.db").apply { parentFile!!.mkdirs(); writeText("changed") }
        // Zip tools other than the app's write an entry for each folder before its files.
        val zip = File(context.filesDir, "elsewhere.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("databases/"))
            // No closeEntry calls are needed: putNextEntry closes the previous entry, and use
            // closes the last one along with the stream.
            out.putNextEntry(ZipEntry("databases/sessions.db"))
            out.write("rows".toByteArray())
        }
        BackupUseCase(context, ZipArchiver(context)).restoreBackup(Uri.fromFile(zip))

        assertEquals("rows", db.readText())
    }
}
