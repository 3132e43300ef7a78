/*
 * Drives the backup screen: each UI callback either emits a one-shot DataImExAction on events or
 * runs BackupUseCase work on the IO dispatcher through runIoAction, which sets isImporting around
 * it and turns any thrown error into errorMessage. Import needs onFilePicked first, as it stores
 * pendingUri and the metadata entries that onImportClicked then restores from.
 */
package app.backup.ui

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * - onExportClicked creates a backup zip and emits its Uri for sharing.
 * - One-shot actions (zip io) run on the IO dispatcher.
 */
class DataImExViewModel(
    private val args: DataImExArgs,
    private val backupUseCase: BackupUseCase,
) : ViewModel(), DataImExCallbacks {

    val state = DataImExState()

    /**
     * With no replay, an event emitted while nothing collects is dropped; the one-slot buffer lets
     * tryEmit succeed while a collector is still busy.
     */
    val events = MutableSharedFlow<DataImExAction>(extraBufferCapacity = 1)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            state.selectedFiles = backupUseCase.collectFiles(args.paths)
        }
    }

    override fun onPickBackup() {
        events.tryEmit(DataImExAction.RequestBackupFile)
    }

    override fun onExportClicked() {
        runIoAction {
            val uri = backupUseCase.createBackupUri(args.paths)
            events.tryEmit(DataImExAction.ShareIntent(uri))
        }
    }

    override fun onImportClicked() {
        state.pendingUri?.let { uri ->
            runIoAction {
                backupUseCase.restoreBackup(uri)
                // Reached only if restoreBackup returned without throwing; the restart hint is
                // shown through errorMessage.
                state.isRunning = true
                state.errorMessage = "Kill the app to Restart!"
            }
        }
    }

    override fun onRestart() {
        requestRestart()
    }

    // Restart is signalled by throwing; the process is expected to exit.
    fun requestRestart(): Nothing = throw RestartException()

    fun onFilePicked(fileUri: Uri?) = runIoAction {
        // Stored before the null check, so a cancelled pick clears an earlier uri and
        // onImportClicked then does nothing.
        state.pendingUri = fileUri
        if (fileUri == null) {
            state.errorMessage = "No file picked!?"
        } else {
            state.entries = backupUseCase.readMetadata(fileUri)
        }
    }

    private fun runIoAction(action: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                state.isImporting = true
                // Each action starts with the previous error cleared.
                state.errorMessage = null
                action.invoke()
            } catch (throwable: Throwable) {
                state.errorMessage = throwable.message ?: "Null Message"
                Log.e("DataImExViewModel", "Unable to finish Io action", throwable)
            } finally {
                state.isImporting = false
            }
        }
    }
}
