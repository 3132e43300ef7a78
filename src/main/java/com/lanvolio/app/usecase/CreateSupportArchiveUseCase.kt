/*
 * Builds a support archive on the IO dispatcher. It empties the tmp-imex folder under filesDir,
 * flushes the logs and writes an app data report, then passes the configured backup sources to the
 * inherited createBackupUri and returns its Uri as a Result. A failure in the diagnostics step
 * only logs a warning; any other exception is logged and returned as a failed Result.
 */
package com.lanvolio.app.usecase

import android.content.Context
import android.net.Uri
import app.archive.ArchiveOperations
import app.backup.ui.BackupUseCase
import app.backup.ui.ImExCallbacks
import com.lanvolio.app.AppConfig
import com.lanvolio.app.util.AppDataReporter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.LogSink

class CreateSupportArchiveUseCase(private val context: Context, zipper: ArchiveOperations, private val logCollector: LogSink, private val appDataReport: AppDataReporter) : BackupUseCase(context, zipper), ImExCallbacks {
    suspend operator fun invoke(): Result<Uri> {
        return withContext(Dispatchers.IO) {
            runCatching {
                clearTempFiles()
                // Called directly here so the logs and report are written before archiving starts;
                // its own errors never abort the archive.
                onShare()
                createBackupUri(AppConfig.BackupSources.list())
            }.onFailure {
                timber.log.Timber.tag("CreateSupportArchiveUC").e(it, "Failed to create support archive")
            }
        }
    }

    override fun onBack() {
        // nothing to do
    }

    override fun onShare() {
        runCatching {
            logCollector.flush()
            appDataReport.writeReport()
        }.onFailure {
            timber.log.Timber.tag("CreateSupportArchiveUC").w(it, "Failed to create diagnostics")
        }
    }

    private fun clearTempFiles() {
        // listFiles returns null when the folder is missing, so nothing is deleted; a subdirectory
        // that isn't empty cannot be deleted and is only logged.
        File(context.filesDir, "tmp-imex").listFiles()?.forEach { file ->
            if (!file.delete()) {
                timber.log.Timber.tag("CreateSupportArchiveUC").w("Unable to delete previous archive:${file.absolutePath}")
            }
        }
    }

    companion object
}
