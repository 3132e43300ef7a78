package com.lanvolio.app.service

import android.content.Context

import app.resources4.R
import app.storage.AudioFileName
import app.storage.FileCollectionManager
import app.storage.FileStore
import app.storage.fileOrNull
import app.gartatra.M4aFileHelper

import com.lanvolio.app.audio.storage.AacEncoder
import com.lanvolio.app.audio.storage.CsvWriter
import com.lanvolio.app.audio.storage.SamplePreprocessingFilter
import com.lanvolio.app.audio.storage.WavFile
import com.lanvolio.app.audio.storage.WavWriter
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.AudioSample.AudioState.COMPRESSED_M4A
import com.lanvolio.app.data.AudioSample.AudioState.COMPRESSING
import com.lanvolio.app.data.AudioSample.AudioState.NONE
import com.lanvolio.app.data.AudioSample.AudioState.QUEUED
import com.lanvolio.app.data.AudioSample.AudioState.REMOVED
import com.lanvolio.app.data.AudioSample.AudioState.SKIPPED
import com.lanvolio.app.data.Session2
import com.lanvolio.app.data.SnoreDatabaseHelper
import com.lanvolio.app.service.setting.SampleRecording

import app.scope.AppScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import model.SeriesPoint

import org.koin.java.KoinJavaComponent.get

import timber.log.Timber

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

@Suppress("TooManyFunctions", "LongParameterList")
class AudioManager2(
    val context: Context,
    private val dbHelper: SnoreDatabaseHelper,
    private val settings: AppSettings,
    val fileCollectionManager: FileCollectionManager,
) {

  private var saveInProgress = false

  private val gainCalculator = SamplePreprocessingFilter(true, true)

  private val fileStorage = Any()

  /**
   * Resolved through Koin on first use rather than at construction.
   */
  private val sessionManager: SessionManager by lazy { makeSessionManager() }

  val m4aFileHelper: M4aFileHelper =
      M4aFileHelper(fileCollectionManager.collection, dbHelper)

  /**
   * Volatile so the coroutine's reset is seen by the callback threads that call startCompression.
   */
  @Volatile private var compressionRunning = false

  /** Remove audio files associated with a session. */
  fun deleteSessionSamples(sessionId: Long?) {
    // sessionId must be non-null and the session must exist. Files are deleted per sample before
    // the rows are removed in one call.
    val samples = dbHelper.getLocalAudioSamples(sessionId!!)
    val session = sessionManager.getSessionById(sessionId)
    for (sample in samples) {
      deleteSampleFiles(session!!, sample)
    }
    dbHelper.removeAudioSamplesForSession(sessionId)
  }

  /** Link an example audio to a sample. */
  fun assignExampleAudio(sample: AudioSample) {
    // Same path that writeExampleFiles creates. The file may not exist yet if
    // createExampleDataAsync has not finished.
    val audioFile = File(context.cacheDir, "example_audio_sample.wav")
    sample.audioPath = audioFile.absolutePath
  }

  /**
   * Return an estimation of the number of bytes required to a second of audio.
   *
   * @return bytes recorded per second
   */
  val bytesPerSecond: Float
    get() =
        if (settings.isAudioUncompressed) settings.samplingRate * 16f
        else settings.samplingRate * 1.5f

  /** Get the next QUEUED sample from the database. */
  private val nextQueuedSample: AudioSample?
    get() = dbHelper.getFirstAudioSampleInState(QUEUED)

  val sampleCount: Int
    get() = dbHelper.countAudioSamples()

  /**
   * Converts bits to megabytes. At 16000 Hz uncompressed, 256000 / 8388608 ≈ 0.0305 MB/s, which is
   * about 1.37 MB for 45 seconds and about 110 MB per hour.
   */
  val megabytesPerSecond: Float
    get() = bytesPerSecond / (1024 * 1024 * 8)

  /** Describes the current sample recording setting together with its estimated storage size. */
  val recordingDescription: String
    get() {
      return when (settings.getSampleRecording()) {
        SampleRecording.FULL -> {
          context.getString(R.string.setting_store_recordings_full_desc, sizeForOneHour)
        }
        SampleRecording.TOP_SAMPLES -> {
          val total = sizeForTopSamples
          val units = context.getString(R.string.megabytes_short)
          context.getString(
              R.string.setting_store_recordings_samples_desc,
              total,
              units
          )
        }
        SampleRecording.ALL_SNORING -> {
          context.getString(R.string.setting_store_recordings_snoring_desc)
        }
      }
    }

  /**
   * Returns the estimated size of the saved top samples.
   *
   * @return float size of the saved 45 second recordings
   */
  val sizeForTopSamples: Float
    get() = sizeFor45Seconds * settings.getSavedSamples().samples

  private fun makeSessionManager(): SessionManager =
      get(SessionManager::class.java, parameters = null)

  /**
   * Marks the stored sample as compressed and updates its data size from the existing wav file.
   *
   * @param session
   * @param sample
   */
  fun compressSampleToM4a(session: Session2, sample: AudioSample) {

    // The sample is re-read by startTimeSeconds so the saved state and size apply to the stored
    // row. A missing row is logged and ignored.
    val fromDb = dbHelper.getAudioSample(sample.startTimeSeconds)
    if (fromDb == null) {
      AppLogger.logBreadcrumb("AudioManager", "Does not exist: $sample")
      return
    }

    fromDb.audioState = COMPRESSED_M4A

    val sampleFileSpec = AudioFileName.createWithExtension(session, sample, ".wav")

    // The data size is read from the .wav file even after m4a conversion. toInt limits it to Int
    // range.
    fromDb.setDataSize((fileCollection.fileOrNull(sampleFileSpec)?.length() ?: 0L).toInt())
    dbHelper.saveAudioSample(fromDb)
  }

  fun markSampleSkipped(sample: AudioSample) {
    val fromDb = dbHelper.getAudioSample(sample.startTimeSeconds)
    if (fromDb == null) {
      AppLogger.logBreadcrumb("AudioManager", "Does not exist: $sample")
      return
    }

    fromDb.audioState = SKIPPED
    dbHelper.saveAudioSample(fromDb)
    AppLogger.logBreadcrumb("AudioManager", "Marking Skipped: $sample")
  }

  /** Estimates the amount of data used by a 45 second recording. */
  val sizeFor45Seconds: Float
    get() = 45 * megabytesPerSecond

  /**
   * Update session volume curve gain based on a recording.
   *
   * @param session to update
   * @param buffer encoded audio data
   * @param audioEncoding format of audio data
   */
  private fun updateSessionGain(session: Session2, buffer: ByteArray, audioEncoding: Int) {
    val originalGain = session.sampleGain
    val calculatedGain =
        gainCalculator.process(buffer, audioEncoding, originalGain)

    // Only save session if the gain value has been reduced
    if (calculatedGain < originalGain) {
      session.sampleGain = calculatedGain
      Timber.tag("AudioManager").d("New session gain: $calculatedGain")
      sessionManager.saveSession(session)
    }
  }

  val fileCollection: FileStore<File> get() = fileCollectionManager.collection

  /** Remove samples in REMOVED state from cache. */
  fun purgeRemovedSamples(): Int {
    // Returns the number of REMOVED samples found, whether or not each file delete succeeded.
    val removedSamples = dbHelper.getAudioSamplesInState(REMOVED)
    for (sample in removedSamples) {
      val session = sessionManager.getSessionById(sample.sessionId)
      deleteSample(session, sample)
    }
    return removedSamples.count()
  }

  fun removeAllSamplesOfSession(session: Session2) {
    val samples = dbHelper.getRemovedAudioSamples(session.id)
    for (sample in samples) {
      deleteSample(session, sample)
    }
  }

  fun removeSample(sampleTimestamp: Long) {
    val sample = dbHelper.getAudioSample(sampleTimestamp)
    if (sample == null) {
      AppLogger.logBreadcrumb("AudioManager", "Does not exist: $sampleTimestamp")
      return
    }

    val session = sessionManager.getSessionById(sample.sessionId)
    deleteSampleFiles(session, sample)
    // The row is kept as REMOVED after the files go. purgeRemovedSamples or
    // removeAllSamplesOfSession later deletes the row.
    sample.audioState = REMOVED
    dbHelper.saveAudioSample(sample)
  }

  /**
   * Returns the size in megabytes of an hour long recording.
   *
   * @return float size of 1 hour recordings
   */
  val sizeForOneHour: Float
    get() = megabytesPerSecond * 3600f // 1 hour

  /**
   * Store a recorded sample as a WAV file.
   *
   * @param session
   * @param sample
   * @param buffer
   * @param sampleRate
   * @param audioEncoding
   */
  private fun saveSampleWithWav(
      session: Session2,
      sample: AudioSample,
      buffer: ByteArray,
      sampleRate: Int,
      audioEncoding: Int,
      callback: SaveCallback
  ) {
    val fileId: AudioFileName = AudioFileName.createWithExtension(session, sample, ".wav")
    // The gain is taken from the raw buffer before it is wrapped as a wav.
    if (settings.isSamplePreprocessingEnabled) {
      updateSessionGain(session, buffer, audioEncoding)
    }

    try {
      val wavIS = WavWriter(buffer, audioEncoding, sampleRate).toStream()

      // On success the sample becomes QUEUED with the buffer size and wav path, which makes it
      // visible to startCompression.
      fileCollection.save(fileId, wavIS) { fileResult, saveError ->
        if (saveError == null) {

          try {
            val wavFile = fileCollection.fileFor(fileId)

            dbHelper.updateAudioSample(
                sample.startTimeSeconds,
                QUEUED,
                buffer.size,
                wavFile.absolutePath,
                true
            )
            callback.onSuccess()
          } catch (e: Exception) {
            callback.onError(SampleSaveError("Error getting wav", e))
          }
        } else {
          // A failed wav save marks the sample SKIPPED with size 0 and no path, so it is never
          // queued for compression.
          dbHelper.updateAudioSample(sample.startTimeSeconds, SKIPPED, 0, null, false)
          AppLogger.logBreadcrumb("AudioManager", "Skipped: $sample")
          // Delete the wav file
          fileCollection.delete(fileId) { deleted, error ->
            if (error == null) {
              Timber.tag("AudioManager").d("Audio file deleted successfully")
              callback.onSuccess()
            } else {
              callback.onError(SampleSaveError("Error deleting wav", error))
            }
          }
        }
      }
    } catch (e: Throwable) {
      callback.onError(SampleSaveError("Error saving wav", e))
      return
    }
  }

  /**
   * Saves the seriesPoints (audio dB by time) data to file, in csv format. On success, the sample
   * is saved with wav data
   *
   * @param points to store
   */
  private fun savePoints(
      session: Session2,
      sample: AudioSample,
      points: List<SeriesPoint>,
      buffer: ByteArray,
      sampleRate: Int,
      audioEncoding: Int,
      callback: SaveCallback
  ) {

    try {
      val fileId = AudioFileName.createWithExtension(session, sample, ".csv")

      val inputStream = CsvWriter(points).inputStream

      // The csv is written first. The wav is saved only after the csv save succeeds, so a sample
      // never has audio without its points file.
      fileCollection.save(fileId, inputStream) { b, e ->
        if (e == null) {
          saveSampleWithWav(session, sample, buffer, sampleRate, audioEncoding, callback)
        } else {
          Timber.tag("AudioManager").e("++++++ Failed to save points and audio: $e")

          // On a csv failure the partial file is removed, and the sample row is not updated. A
          // successful delete is still reported as success.
          fileCollection.delete(fileId) { s, error ->
            if (error == null) {
              Timber.tag("AudioManager").d("Points file deleted successfully")
              callback.onSuccess()
            } else {
              callback.onError(SampleSaveError("Error saving points", error))
            }
          }
        }
      }

    } catch (e: IOException) {
      Timber.tag("AudioManager").e("+++++ ERROR SAVING POINTS: $e")

      callback.onError(SampleSaveError("Error saving points", e))
    }
  }

  fun updateSample(sample: AudioSample?) {
    dbHelper.saveAudioSample(sample)
  }

  /**
   * Saves the points and the wav audio of a sample on a background thread, unless a save is
   * already in progress.
   *
   * @param session session audioSample was recording in
   * @param points for sample plot
   * @param buffer
   * @param sampleRate
   * @param audioEncoding
   */
  fun saveSampleAsync(
      session: Session2,
      audioSample: AudioSample,
      points: List<SeriesPoint>,
      buffer: ByteArray,
      sampleRate: Int,
      audioEncoding: Int
  ) {

    synchronized(fileStorage) {
      if (saveInProgress) {
        Timber.tag("AudioManager").w("Buffer saving in progress, skipping")
        return
      }
      saveInProgress = true
      // Only one save runs at a time; a call arriving while the flag is set drops its buffer
      // instead of queuing it. The flag is read and written under the fileStorage lock, and
      // onSuccess clears it under the same lock.
      Thread {
            savePoints(session, audioSample, points, buffer, sampleRate, audioEncoding,
                object:SaveCallback{
                    override fun onSuccess() {
                        synchronized(fileStorage) {
                            saveInProgress = false
                        }
                        startCompression()
                    }

                    override fun onError(cause: Throwable?) {
                        synchronized(fileStorage) {
                            saveInProgress = false
                        }
                        AppLogger.logThrowable(cause!!)
                        startCompression()
                    }
                }
            )
          }
          .start()
    }
  }

  fun setCompressing(state: Boolean) {
    compressionRunning = state
  }

  /**
   * Compresses the queued samples one after another on a background coroutine. This only starts it
   * if there is not currently one running
   */
  private fun startCompression() {
    // The check and the set are separate steps, so this guard only prevents a second run once the
    // flag is visible.
    if (compressionRunning) {
      return
    }
    setCompressing(true)

    // The loop queries the database again after each sample, so samples queued during the run are
    // also picked up. It relies on each pass moving the current sample out of QUEUED, whether to
    // COMPRESSING, COMPRESSED_M4A or SKIPPED.
    AppScope.scope.launch(Dispatchers.IO) {
      var sample: AudioSample? = nextQueuedSample
      while (sample != null) {
        val session = sessionManager.getSessionById(sample.sessionId)
        // With uncompressed audio nothing is encoded. The sample is only marked COMPRESSED_M4A and
        // keeps its wav file.
        if (settings.isAudioUncompressed) {
          compressSampleToM4a(session!!, sample)
        } else {
          // COMPRESSING is saved before encoding starts, so this sample is no longer returned as
          // the next queued one.
          sample.audioState = COMPRESSING
          dbHelper.saveAudioSample(sample)

          compressSample(
              session!!,
              sample,
              object : CompressionCallback {
                override fun onSuccess() {
                  AppLogger.logBreadcrumb(
                      "AudioManager",
                      "Sample " + sample!!.startTimeSeconds + " compressed"
                  )
                  compressSampleToM4a(session, sample!!)
                }
                override fun onError(error: Throwable?) {
                  markSampleSkipped(sample!!)
                  AppLogger.logErrorWithMessage(
                      "AudioManager",
                      "Sample " + sample!!.startTimeSeconds + " compression failed ",
                      error!!
                  )
                }
              }
          )
        }
        sample = nextQueuedSample
      }
      // Cleared only after the queue query returns null, so a later resumeCompression or save can
      // start a new run.
      setCompressing(false)
    }
  }

  /**
   * Locates this sample's wav file and compresses it.
   *
   * @param session
   * @param sample
   * @param callback
   */
  private fun compressSample(
      session: Session2,
      sample: AudioSample,
      callback: CompressionCallback
  ) {
    val fileId = AudioFileName.createWithExtension(session, sample, ".wav")

    try {
      val wavFile = fileCollection.fileFor(fileId)
      compressWavToAac(wavFile, session, sample, callback)
    } catch (e: Exception) {
      callback.onError(SampleCompressionError("Get wav error", e))
    }
  }

  /** Start compression of the queued samples. */
  fun resumeCompression() {
    startCompression()
  }

  /**
   * Compress a sample wrapped wav audio file as raw aac file, then convert the raw aac data to m4a
   * file.
   *
   * @param wavFile
   * @param session
   * @param sample
   */
  private fun compressWavToAac(
      wavFile: File,
      session: Session2,
      sample: AudioSample,
      callback: CompressionCallback,
  ) {
    var wavStream: FileInputStream? = null
    try {

      val wavFile = WavFile.openWavFile(FileInputStream(wavFile).also { wavStream = it })

      // Get the wav buffer
      val numFrames = wavFile.numFrames
      // Size is frames × bits × channels / 8. For example, 16000 frames of 16-bit mono give 32000
      // bytes.
      val sampleBuffer = ByteArray((numFrames * wavFile.validBits * wavFile.numChannels / 8).toInt())
      wavFile.readFrames(sampleBuffer, 0, numFrames)
      // Only mono input is accepted. The frames are already read, and the throw is handled by the
      // outer catch as a compression error.
      if (wavFile.numChannels != 1) {
        throw IllegalArgumentException("Unsupported channels " + wavFile.numChannels)
      }

      // Create the raw aac encoder
      val sampleRate = wavFile.sampleRate.toInt()
      // Uses the same factor of 1.5 per sampled Hz as the compressed estimate in bytesPerSecond.
      // At 16000 Hz this gives 24000.
      val bitRatePerSecond = (settings.samplingRate * 1.5).toInt()
      val encoder = AacEncoder(sampleBuffer, sampleRate, bitRatePerSecond)
      val aacFileId = AudioFileName.createWithExtension(session, sample, ".aac")

      try {
        // The wav is closed before the aac is written, and a failed close is only logged.
        wavFile.close()
      } catch (e: Exception) {
        Timber.tag("AudioManager").e("wavFile close failed")
      }
      try {
        fileCollection.write(aacFileId, encoder.inputStream)
      } catch (e: Exception) {
        Timber.tag("AudioManager").e("SampleFileCollection.saveSynchronous failed to save aacFileId = $aacFileId")
        callback.onError(e)
        return
      }

      // Convert aac data to m4a.

      try {
        m4aFileHelper.convertSample(session, sample, callback)
      } catch (e: Exception) {
        Timber.tag("AudioManager").e(
            "m4aFileHelper.compressSampleToM4a failed to compress sample = ${sample.audioPath}"
        )
        callback.onError(e)
      }
    } catch (e: Throwable) {
      AppLogger.logBreadcrumb("AudioManager", "Failed sample:$sample")
      AppLogger.logBreadcrumb("AudioManager", "Failed file:" + wavFile.absolutePath)
      try {
        wavStream?.close()
      } catch (closeError: IOException) {
        Timber.tag("AudioManager").e("wav stream close failed")
      }

      callback.onError(SampleCompressionError("Sample " + sample.startTimeSeconds, e))
    }

  }

  /**
   * Creates the example audio and points files in the cache directory.
   *
   * @throws IOException
   */
  @Throws(IOException::class)
  fun writeExampleFiles() {
    val cacheDirectory = context.cacheDir

    // Audio file
    val audioFile = File(cacheDirectory, "example_audio_sample.wav")
    // Existing files are kept as they are, so each example file is copied from resources at most
    // once per cache.
    if (!audioFile.exists()) {
      Timber.tag("AudioManager").d("Creating example audio sample data")
      FileOutputStream(audioFile).use { fos ->
        context.resources.openRawResource(R.raw.example_snoring_data5).use { ais ->
          ais.copyTo(fos)
        }
      }
    }

    // Points file
    val pointsFile = File(cacheDirectory, "example_audio_points.csv")
    if (!pointsFile.exists()) {
      FileOutputStream(pointsFile).use { fos ->
        context.resources.openRawResource(R.raw.example_snoring_points).use { cis ->
          cis.copyTo(fos)
        }
      }
      Timber.tag("AudioManager").d("Example audio sample data created")
    }
  }

  /** Write the example files to the cache directory. */
  fun createExampleDataAsync() {
    Thread {
          try {
            writeExampleFiles()
          } catch (e: IOException) {
            Timber.tag("AudioManager").d(e, "Error creating example data")
          }
        }
        .start()
  }

  fun deleteSample(session: Session2, sample: AudioSample) {
    deleteSampleFiles(session, sample)
    dbHelper.deleteAudioSample(sample.startTimeSeconds)
  }

  private fun deleteFile(fileId: AudioFileName) {
    // Deletion is asynchronous. A failure is only logged when the file was not deleted and an
    // error is reported.
    fileCollection.delete(fileId) { deleted, error ->
      if (!deleted!! && error != null) {
        Timber.tag("AudioManager").w(error.message!!)
      }
    }
  }

  private fun deleteSampleFiles(session: Session2, sample: AudioSample) {
    val wavFileId = AudioFileName.createForSample(session, sample, false)

    var deleteFileId: AudioFileName? = null
    // The second file id is built only for samples not in COMPRESSED_M4A or NONE state.
    if (sample.audioState != COMPRESSED_M4A && sample.audioState != NONE) {
      deleteFileId = AudioFileName.createForSample(session, sample, true)
    }

    if (wavFileId != null) {
      deleteFile(wavFileId)
      sample.audioPath = null
    }
    if (deleteFileId != null) {
      deleteFile(deleteFileId)
    }
  }

  companion object

  interface CompressionCallback {
    fun onSuccess()

    fun onError(error: Throwable?)
  }

  interface SaveCallback {
    fun onSuccess()

    fun onError(cause: Throwable?)
  }
}
