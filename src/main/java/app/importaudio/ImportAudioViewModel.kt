/*
 * Lists WAV files in a fixed download folder, tracks which ones the user checks, and imports them
 * as sessions through ImportAudioUseCase on the IO dispatcher. Every resume signal refreshes the
 * file list in ImportAudioState, and the checked set is kept in that same state object. Checked
 * files and picked Uris both become lazy NaiveMonoWavFileReader instances that go to startImport,
 * which holds the running job in importJob. Progress and failures reach the screen only through
 * importState.message.
 */
package app.importaudio

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.EventChannels
import app.extensions.toLocalDate
import logging.Logger2
import app.startup.AppLifecycleProvider
import app.widget.withProgressBar
import audio.wav.NaiveMonoWavFileReader
import com.lanvolio.app.repository.SessionRepository
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import time.duration.GlobalTimeSource
import util.f1
import org.threeten.bp.ZoneId

class ImportAudioViewModel(
    private val context: Context,
    private val lifecycleProvider: AppLifecycleProvider,
    private val importAudioUseCase: ImportAudioUseCase,
    private val sessionRepository: SessionRepository
) : ViewModel(), ImportAudioActions {
    private val importFolder = "/sdcard/Download"
    val importState = ImportAudioState()
    /**
     * Job of the running import, kept so that a new import or cancelImport can cancel it; null
     * before the first import and after cancelling.
     */
    private var importJob: Job? = null

    init {
        // Runs on every resume so that files added while the app was away show up; a null listing
        // gives an empty list, while a thrown error leaves the previous list unchanged.
        lifecycleProvider.resumeSignals().onEach {
            try {
                importState.files = File(importFolder)
                    .listFiles(::hasWavExtension)
                    ?.sortedWith(ImportFileComparator())
                    ?.toList()
                    ?: emptyList()
            } catch (t: Throwable) {
                // Ignore
            }
        }.launchIn(viewModelScope + Dispatchers.IO)
    }

    val events = EventChannels.create<PickRequest>()

    private class ImportFileComparator : Comparator<File> {
        override fun compare(p0: File, p1: File): Int {
            // Sorts by full path ignoring case, so "a.wav" comes before "B.wav", though a plain
            // compare would put the uppercase name first.
            return p0.absolutePath.lowercase(Locale.ROOT).compareTo(p1.absolutePath.lowercase(Locale.ROOT))
        }
    }

    /**
     * The match is case-sensitive, so a file named "TAKE.WAV" is not listed.
     */
    private fun hasWavExtension(folder: File, fileName: String): Boolean = fileName.endsWith(".wav")

    private fun openUriStream(uri: Uri): InputStream {
        // Turns a null stream from the content resolver into an IllegalArgumentException that
        // names the Uri.
        return requireNotNull(context.contentResolver.openInputStream(uri)) { "null InputStream for uri:'$uri'" }
    }

    private fun openFileStream(f: File): InputStream {
        return FileInputStream(f)
    }

    override fun toggleSelectAll() {
        // Any non-empty selection is cleared completely, and only an empty one selects every
        // listed file; with 1 of 3 checked, one call unchecks it rather than checking all three.
        if (importState.selectedFiles.isNotEmpty()) importState.selectedFiles.clear()
        else importState.selectedFiles.addAll(importState.files)
    }

    override fun importSelected() {
        // Copies the selection so that checking or unchecking during the import does not change
        // the list being imported.
        val filesToImport = importState.selectedFiles.toList()
        if (filesToImport.isEmpty()) return
        // Each reader gets a lambda rather than an open stream, so no file is opened here.
        val readers = filesToImport.map { f ->
            NaiveMonoWavFileReader(f.name, { openFileStream(f) }, logging = true)
        }
        startImport(readers)
    }

    private fun startImport(files: List<NaiveMonoWavFileReader>) {
        // A new request replaces any import still running.
        importJob?.cancel()

        importJob = viewModelScope.launch(Dispatchers.IO) {
            withProgressBar(importState) {
                try {
                    // Each imported file becomes a session at 22:00, one day after the previous one
                    var sessionStartDate =
                        sessionRepository.getLatestSession()
                            ?.startTimeOrOverride?.toLocalDate()?.plusDays(1)?.atTime(22, 0)?.atZone(ZoneId.systemDefault()) ?:
                        GlobalTimeSource.currentDateTime().minusDays(1).atTime(22, 0).atZone(ZoneId.systemDefault())

                    files.forEachIndexed { idx, f ->
                        Logger2.tag("ImportAudioVM").debug("Start import:${f.name}")
                        // Files import one after another in list order, and the callback rewrites
                        // the message with each file's position.
                        importAudioUseCase.importAudio(
                            f,
                            start = sessionStartDate,
                        ) { progress -> reportProgress(files, idx, f, progress) }
                        // The date advances only after importAudio returns, so a file that throws
                        // stops the loop and later files are skipped.
                        sessionStartDate = sessionStartDate.plusDays(1)
                    }

                    // Clears the progress text once every file has finished.
                    importState.message = ""
                } catch (t: Throwable) {
                    Logger2.tag("ImportAudioVM").error(t)

                    // Cancellation from cancelImport or a newer startImport ends here and clears
                    // the text instead of showing an error.
                    if (t is CancellationException) {
                        importState.message = ""
                    } else {
                        // Uses fixed text when the exception has no message, so the failure is
                        // still visible.
                        importState.message = t.message ?: "NullExceptionMessage"
                    }
                }
            }
        }
    }

    private fun reportProgress(files: List<NaiveMonoWavFileReader>, idx: Int, file: NaiveMonoWavFileReader, progress: Float) {
        // For the second of three files, this gives the percentage from progress times 100, then
        // "% (2/3)", then the file name on a new line; a single file gets no count.
        importState.message = buildString {
            append((progress * 100).f1())
            append("%")
            if (files.size > 1) {
                append(" ")
                append("(${idx + 1}/${files.size})")
            }
            append("\n")
            append(file.name)
        }
    }

    fun importUri(file: Uri?) {
        if (file == null) return
        startImport(listOf(
            NaiveMonoWavFileReader(file.pathSegments.lastOrNull().orEmpty(), { openUriStream(file) }, logging = true)
        ))
    }

    override fun setFileChecked(file: File, checked: Boolean) {
        if (checked) importState.selectedFiles.add(file)
        else importState.selectedFiles.remove(file)
    }

    override fun cancelImport() {
        // Clearing the reference makes a repeated cancelImport do nothing.
        importJob?.cancel()
        importJob = null
    }

    override fun onBack() {
        // Back sends a PickFile request on events for the screen to handle.
        events.send(PickRequest.PickFile)
    }

    companion object
}
