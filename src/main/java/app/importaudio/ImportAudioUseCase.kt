package app.importaudio

import android.content.Context
import android.media.AudioFormat
import android.os.Environment
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import dates.toEpochMillis
import audio.wav.NaiveMonoWavFileReader
import sink.CaptureSink
import com.lanvolio.app.repository.SessionRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.SessionManager
import datetime.DateTime
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import kotlin.time.TimeSource
import util.f2

/**
 * Imports a mono WAV recording into a capture session by feeding its chunks to the sink, then
 * stores the finished latest session with notes and an end time.
 */
class ImportAudioUseCase(
    private val context: Context,
    private val sessionManager: SessionManager, private val settings: AppSettings,
    private val streamHandler: CaptureSink, private val sessionRepository: SessionRepository
) {

    /**
     * The writer is built when the use case is constructed, so the Documents subdirectory is
     * created then and not on each write.
     */
    private val csvWriter = createCsvWriter()
    private fun createCsvWriter() : (String, String) -> Unit {
        val documents = DocumentFile.fromFile(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
        )
        // If createDirectory returns null, createFile is skipped and the returned writer throws on
        // csvFile!! at first use.
        val breathFlowDir: DocumentFile? = documents.createDirectory("BreathFlow")
        return fun(filename: String, contents: String) {
            val csvFile: DocumentFile? = breathFlowDir?.createFile("text/csv", filename)
            val pfd = context.contentResolver
                .openFileDescriptor(csvFile!!.uri, "w")
            BufferedWriter(OutputStreamWriter(FileOutputStream(pfd!!.fileDescriptor), Charsets.UTF_8)).use { writer ->
                writer.write(contents)
            }
        }
    }

    suspend fun importAudio(
        reader: NaiveMonoWavFileReader,
        start: DateTime, sessionNotes: String? = null,
        onProgressChanged: (Float) -> Unit = {}
    ) {
        try {
            // Session state is set up before the sink is started, so the sink starts with a fresh
            // start time and no resumed session id.
            sessionManager.markStartRequested()
            settings.setResumedSessionId(null)
            settings.sessionStartTime = start.toEpochMillis()
            val metaData = reader.readMetaData()

            streamHandler.start(
                metaData.sampleRate,
                16,
                when (metaData.bitsPerSample) {
                    16 -> AudioFormat.ENCODING_PCM_16BIT
                    32 -> AudioFormat.ENCODING_PCM_32BIT
                    else -> error("Unsupported bitsPerSample:${metaData.bitsPerSample}")
                }
            )
            val processTimes = mutableListOf<Long>()
            val processBufferAverages = mutableListOf<Double>()
            reader.forEachChunk(2048) { index, totalBytes, data, elapsedSeconds ->
                val size = data
                // Copies the remaining bytes of the chunk into a new array, which advances the
                // buffer's position.
                val byteArray = ByteArray(size.remaining()).also { size.get(it) }
                val start = TimeSource.Monotonic.markNow()
                streamHandler.processBuffer(byteArray, false)
                onProgressChanged(elapsedSeconds)
                processTimes += start.elapsedNow().inWholeNanoseconds
                // Log the average buffer processing time every 1000 chunks
                if(index > 0 && index % 1000 == 0){
                    // Turns nanoseconds into milliseconds, so chunks averaging 250_000 ns log 0.25
                    // ms; the first window holds 1001 timings (indexes 0 to 1000) and later ones
                    // hold 1000.
                    val avg  = processTimes.average()/1_000_000.toFloat()
                    Log.d("ImportAudioUC", "AvgProcessBuffer:${avg.toFloat().f2()}ms")
                    processTimes.clear()
                    processBufferAverages+=avg
                }
            }
            // With fewer than 1001 chunks no average is stored, so this divides 0.0 by 0 and logs
            // NaN rather than throwing.
            Log.d("ImportAudioUC","END AvgProcessBuffer:${(processBufferAverages.sum()/processBufferAverages.count()).toFloat().f2()}ms")
        }
        catch (ex: Throwable) {
            // The capture is finished and the session stored even when the import fails
            streamHandler.finish(true)
            val session1 = sessionRepository.getLatestSession() ?: error("No latest session!?")
            session1.notes = sessionNotes
            session1.endTime =
                session1.startTime + (session1.sessionDuration * 1000).toLong()
            session1.endTimeOverride = session1.endTime
            sessionRepository.upsertUpdating(session1)
            // Rethrown after cleanup so the caller still sees the failure.
            throw ex
        }
        // The success path finishes the sink and updates the session the same way as the catch
        // block.
        streamHandler.finish(true)
        val session = sessionRepository.getLatestSession() ?: error("No latest session!?")
        session.notes = sessionNotes
        session.endTime =
            session.startTime + (session.sessionDuration * 1000).toLong()
        session.endTimeOverride = session.endTime
        sessionRepository.upsertUpdating(session)
    }
}
