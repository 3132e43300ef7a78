/*
 * Lets a user pick .wav files from the top level of /sdcard and feed each one's audio through a
 * capture sink, saving one session per file. The file list is built only after the storage read
 * permission is granted. The adapter writes checkbox state into the same selection map that the
 * import later reads. The import runs in a coroutine that switches to the main dispatcher for
 * every view update, handles the chosen names in case-insensitive order, and gives each file a
 * start time one day after the previous one. When every file is done the screen finishes and a
 * local SESSION_UPDATED broadcast is sent.
 */
package com.lanvolio.app.ui.test

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_LONG
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.lanvolio.app.service.SessionManager
import com.lanvolio.app.service.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import analytics.ScreenName
import base.ScreenTrackingActivity
import databinding.TestDataBinding
import sink.CaptureSink
import res.LayoutIds
import res.ViewIds
import com.lanvolio.app.audio.storage.WavFile
import java.io.File
import java.util.Calendar

/**
 * Lint's SetTextI18n warning is suppressed because the file name and percentage text are set
 * directly in code.
 */
@SuppressLint("SetTextI18n")
class TestDataActivity : ScreenTrackingActivity() {

  override val screenName = ScreenName("test_data")

  private lateinit var binding: TestDataBinding

  private val settings: AppSettings by inject()
  private val sessionService: SessionManager by inject()

  /**
   * Selection state keyed by bare file name, not full path, where true means checked. The adapter
   * holds this same map instance, so checkbox clicks change it directly.
   */
  private val selectedFiles = HashMap<String, Boolean>()

  /**
   * Set by the cancel button and read by the import loop after each chunk. Nothing in this class
   * sets it back to false.
   */
  private var cancelled = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = TestDataBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Files are loaded only from the granted callback. On denial the map stays empty, so pressing
    // import just shows the no-files toast.
    Dexter.withContext(this@TestDataActivity)
      .withPermission(READ_EXTERNAL_STORAGE)
      .withListener(object : PermissionListener {
        override fun onPermissionGranted(response: PermissionGrantedResponse) {
          loadFiles()
        }

        override fun onPermissionDenied(response: PermissionDeniedResponse) {}

        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken?) {}
      })
      .check()

    binding.importButton.setOnClickListener { onImportClicked() }
    binding.cancelButton.setOnClickListener { cancelled = true }
  }

  private fun onImportClicked() {
    // Only names that are still checked count toward an import.
    val files = selectedFiles.filterValues { it }
    if (files.isEmpty()) {
      Toast.makeText(this@TestDataActivity, "No files selected", LENGTH_LONG).show()
    } else {
      // The picker controls are swapped for the progress controls before work starts, so the
      // import button cannot be pressed again during a run.
      binding.progressSpinner.visibility = VISIBLE
      binding.importButton.visibility = View.GONE
      binding.percentage.visibility = VISIBLE
      binding.processingFile.visibility = VISIBLE
      binding.fileView.visibility = View.GONE
      binding.cancelButton.visibility = VISIBLE
      // Runs off the main thread; the import code switches back to Main itself for each view
      // update.
      GlobalScope.launch { importSessions() }
    }
  }

  /**
   * Streams one WAV file through a freshly obtained CaptureSink and then names and closes out the
   * session the manager reports as current. The given start time is stored in settings before any
   * audio is written.
   */
  private suspend fun importSession(path: String, startTime: Long) {
    val file = File(path)

    withContext(Dispatchers.Main) {
      binding.processingFile.text = file.name
    }

    sessionService.markStartRequested()
    settings.setResumedSessionId(null)
    settings.sessionStartTime = startTime

    // The finally block closes this stream even if opening the WAV or writing to the sink throws.
    val input = file.inputStream()
    try {
      val wavReader = WavFile.openWavFile(input)
      val audioBytesWriter = get<CaptureSink>()
      // The sink gets the file's own sample rate, but the channel setting is always mono and the
      // encoding always 16-bit PCM.
      audioBytesWriter.start(wavReader.sampleRate.toInt(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)

      val bytes = ByteArray(2048)
      var numRead = 0
      var everyOnePercent = 100
      do {
        if (--everyOnePercent == 0) {
          everyOnePercent = 100
        }
        // Requests at most bytes.size / 2 = 1024 frames, or fewer when the remaining count is
        // smaller. A result of 0 or less ends the loop.
        val read = wavReader.readFrames(bytes, 0, minOf(bytes.size / 2L, wavReader.numFrames - numRead / 2))
        if (read > 0) {
          // A short final read is sent as a trimmed copy, so stale bytes from the previous chunk
          // are not passed on. Full reads pass the buffer itself.
          audioBytesWriter.processBuffer(if (read < bytes.size) bytes.copyOf(read) else bytes, false)
        }

        numRead += read
        // Progress example: numRead 500 with numFrames 1000 gives 500 / 2000 = 0.25, which is
        // shown as "25%".
        withContext(Dispatchers.Main) {
          // 16-bit samples: two bytes per sample
          val percentage = numRead.toFloat() / (wavReader.numFrames * 2)
          binding.percentage.text = "${(percentage * 100).toInt()}%"
        }
      } while (read > 0 && !cancelled)

      // Reached both at the normal end and after a cancel, so a partly read file is still finished
      // and its session saved.
      audioBytesWriter.finish(true)
    } finally {
      input.close()
    }

    val session = sessionService.currentSession
    if (session != null) {
      session.sessionName = file.name
      // sessionDuration is scaled by 1000 and added to startTime; for example, a duration of 90
      // gives an end time 90000 later. The override is then set to that same value.
      session.endTime = session.startTime + (session.sessionDuration * 1000).toLong()
      session.endTimeOverride = session.endTime
      sessionService.saveSession(session)
    }
  }

  private suspend fun importSessions() {
    // The manager is reset once per run, not once per file.
    sessionService.reset()

    val files = selectedFiles.filterValues { it }

    // Uses the same case-insensitive order as the displayed list, so files are imported in the
    // order the user saw them.
    val filesToImport = files.keys.toList().sortedWith(CaseInsensitiveNameComparator())

    // Builds a fixed first start time in the device's default time zone. Milliseconds are not set,
    // so they keep the value from the current clock.
    val cal = Calendar.getInstance()
    cal.set(Calendar.YEAR, 2020)
    cal.set(Calendar.MONTH, Calendar.JANUARY)
    cal.set(Calendar.DAY_OF_MONTH, 1)
    cal.set(Calendar.HOUR_OF_DAY, 22)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)

    var startTime = cal.timeInMillis
    filesToImport.forEach { filename ->
      val path = "/sdcard/$filename"
      importSession(path, startTime)

      // increment time for next session
      startTime += 24 * 60 * 60 * 1000
    }
    settings.setResumedSessionId(null)
    finish()

    // Announces the new sessions through the app-local broadcast manager with the action
    // SESSION_UPDATED.
    val local = LocalBroadcastManager.getInstance(application)
    local.sendBroadcast(Intent("SESSION_UPDATED"))
  }

  /**
   * With no WAV files found, this shows the empty message and hides the list and the import
   * button. Otherwise every file starts out selected.
   */
  private fun loadFiles() {
    val files = findSessionFiles()
    if (files.isEmpty()) {
      binding.noFilesFound.visibility = VISIBLE
      binding.importButton.visibility = View.GONE
      binding.recyclerView.visibility = View.GONE
    } else {
      files.forEach { selectedFiles[it.name] = true }
      // Passing the map itself lets the adapter's checkboxes edit the activity's selection.
      val adapter = SessionFileAdapter(files.map { it.name }, selectedFiles)
      binding.recyclerView.adapter = adapter
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * Lists only the top level of /sdcard, keeping names that end in lowercase ".wav". A null result
   * from listFiles becomes an empty list.
   */
  private fun findSessionFiles(): List<File> {
    val files = File("/sdcard")
      .listFiles { _: File, name: String -> name.endsWith(".wav") }
    return files?.toList()?.sortedWith(FileNameComparator()) ?: emptyList()
  }

  /**
   * Shows one row per file name, each with a checkbox tied to the shared selection map.
   */
  class SessionFileAdapter(
    private val filenames: List<String>,
    private val selectedFileMap: HashMap<String, Boolean>
  ) : RecyclerView.Adapter<SessionFileAdapter.SessionFileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionFileViewHolder {
      val layout = LayoutIds.testDataFileItem
      val sessionView = LayoutInflater.from(parent.context)
        .inflate(layout, parent, false)

      return SessionFileViewHolder(sessionView, selectedFileMap)
    }

    override fun onBindViewHolder(holder: SessionFileViewHolder, position: Int) {
      val filename = filenames[position]
      holder.bind(filename)
    }

    override fun getItemCount() = filenames.size
    override fun getItemId(position: Int) = position.toLong()

    inner class SessionFileViewHolder(
      private val view: View,
      private val selectedFileMap: HashMap<String, Boolean>
    ) : RecyclerView.ViewHolder(view) {

      fun bind(filename: String) {
        // The row layout must contain the name view. The checkbox is optional, and its step is
        // skipped if it is absent.
        val textView = view.findViewById<TextView>(ViewIds.fileName)!!
        textView.text = filename

        val checkBox = view.findViewById<CheckBox?>(ViewIds.fileCheckBox)
        if (checkBox != null) {
          checkBox.isChecked = selectedFileMap[filename] ?: false
          // Recycled rows take their checked state from the map on every bind, so the map stays
          // the single record of what is selected.
          checkBox.setOnClickListener { selectedFileMap[filename] = checkBox.isChecked }
        }
      }
    }
  }
}
