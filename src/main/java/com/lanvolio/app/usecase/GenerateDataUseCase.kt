/*
 * Fills the database with synthetic sessions and can attach a bundled demo audio clip to their
 * audio samples. invoke reads the clip once and derives two things from it: a waveform taken from
 * the unmodified bytes, and a copy with any top-level "sla2" or "slab" boxes removed. It then
 * walks the generator's iterator. Each session is inserted first, so its new id can be stamped
 * onto its chart points, breathing, audio samples and favourites. After the loop it stores the
 * session count in settings and clears the main helper's cache.
 */
package com.lanvolio.app.usecase

import android.content.Context
import com.coremedia.iso.IsoFile
import com.googlecode.mp4parser.MemoryDataSourceImpl
import app.snore.models.Favorite
import app.storage.AudioFileName
import app.gartatra.Sla2HeaderHandler
import app.storage.FileCollectionManager as StorageLocations
import com.lanvolio.app.data.AudioSample
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.DatabaseRepository
import com.lanvolio.app.service.AppSettings
import com.lanvolio.app.service.DbHelperFactory
import com.lanvolio.app.util.SessionGenerator
import influence.InfluenceInfoAction
import model.SeriesPoint
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.channels.Channels

/**
 * Generate/insert synthetic data into the database.
 */
class GenerateDataUseCase(
    private val database: DatabaseRepository,
    private val settings: AppSettings,
    private val context: Context,
    private val storageHelper: StorageLocations,
    private val dbHelperFactory: DbHelperFactory,
    private val setSessionInsight: SetSessionInsightUseCase,
    private val getAudioWaveformUseCase: BreathFlowFileParser,
) {
    private val generator = SessionGenerator()
    private val folderNameProvider = InfluenceInfoAction(settings)
    private val waveformWriter = Sla2HeaderHandler()

    class GenerateDataInput(
        val generatorInput: SessionGenerator.Input,
        val audioSamplesData: Boolean = false,
        val insights: Boolean = true,
    )

    /**
     * done is zero-based, because index is passed before it increments: with 3 sessions the
     * callbacks are (0,3), (1,3) and (2,3).
     */
    suspend operator fun invoke(
        input: GenerateDataInput,
        progress: (done: Int, total: Int) -> Unit,
    ) {
        // The whole asset is loaded into memory, and only when audioSamplesData is set. With no
        // clip, samples are saved without audio files.
        val audioSampleDataM4a =
            if (input.audioSamplesData) {
                context.assets.open("demo/audio.m4a").use {
                    it.readBytes()
                }
            } else {
                null
            }
        val demoPoints: List<SeriesPoint>
        val demoData: ByteArray?

        if (audioSampleDataM4a != null) {
            // The waveform is read before stripping, so it comes from the full asset bytes.
            demoPoints = readWaveform(audioSampleDataM4a)
            demoData = stripSleepTalkBoxes(audioSampleDataM4a)
        } else {
            demoPoints = emptyList()
            demoData = null
        }

        val generated = generator.generateSessions(input.generatorInput)
        // Custom influences are written before any session, ahead of the per-session rows.
        generated.customInfluences.forEach {
            dbHelperFactory.mainHelper.insertOrReplaceSleepInfluence(it)
        }

        var index = 0
        while (generated.hasNext()) {
            val insert = generated.next()
            val session = insert.session
            val sessionId = database.sessionDao.insertSession(session, false)
            // The id returned by the insert is written back so that the later rows and the insight
            // call refer to the stored session.
            session.sessionId = sessionId

            insert.chartPoints.forEach { it.sessionId = sessionId }
            database.chartPointsDao.insertChartPoints(insert.chartPoints, false)

            // Save the session breathing (if has one prepared)
            insert.sessionBreathing?.let {
                val sessionBreathing = it.copy(sessionId = sessionId)
                database.sessionBreathingDao.upsert(sessionBreathing, false)
            }

            // Each sample takes the id of the chart point it is paired with, plus the new session
            // id.
            insert.audioSamples.forEach { (point, sample) ->
                sample.chartPointId = point.pointId
                sample.sessionId = sessionId

                if (demoData != null) {
                    val spikes = insert.waveforms[sample]
                    saveSampleAudio(session, sample, demoData, demoPoints, spikes)
                }
            }

            // Samples are saved after saveSampleAudio has filled in audioPath and dataSize.
            database.audioSampleDao.save(insert.audioSamples.values.toList(), false)

            val favourites = insert.favouriteAudioSamples.map { Favorite(it.startTimeSeconds.toLong(), sessionId) }
            database.favouriteDao.addFavourites(favourites, false)

            if (input.insights) {
                setSessionInsight(sessionId)
            }

            progress(index++, generated.count)
        }

        settings.setTotalSessionsRecorded(database.sessionDao.sessionCount)
        dbHelperFactory.mainHelper.clearCache()
    }

    private fun mergeWaveformSpikes(
        original: List<SeriesPoint>,
        spikes: List<SeriesPoint>,
    ): List<SeriesPoint> {
        if (original.isEmpty()) return spikes
        if (spikes.isEmpty()) return original

        val maxVal = original.maxOf { it.high }
        // Both values take the largest value of their field, and spike points are drawn at 1.5
        // times each.
        val minVal = original.maxOf { it.low }

        // Points are grouped into buckets by time*100 truncated to an integer, and each bucket
        // keeps its first point's time and the highest high and low. For example, an original
        // point at 2.004 and a spike at 2.007 both fall in bucket 200. Because originals are
        // listed first, the result takes time 2.004 with the spike's raised values.
        val points =
            (original + spikes.map { SeriesPoint(it.time, maxVal * 1.5f, minVal * 1.5f) })
                .groupBy { (it.time * 100).toInt() }
                .entries
                .sortedWith(compareBy { it.key })
                .map { SeriesPoint(it.value.first().time, it.value.maxOf { point -> point.high }, it.value.maxOf { point -> point.low }) }

        return points
    }

    /**
     * The parser reads from a File, so the bytes go to a temp file. The finally block deletes that
     * file even if parsing throws.
     */
    private fun readWaveform(data: ByteArray): List<SeriesPoint> {
        val temp = File.createTempFile("demo_waveform", ".m4a")
        try {
            temp.writeBytes(data)
            return getAudioWaveformUseCase.readBandBoxes(temp)
        } finally {
            temp.delete()
        }
    }

    private fun saveSampleAudio(
        session: Session2,
        audioSample: AudioSample,
        strippedBytes: ByteArray,
        originalWaveform: List<SeriesPoint>,
        spikes: List<SeriesPoint>?,
    ) {
        // Save audio file
        val audioName = AudioFileName.createWithExtension(session, audioSample, ".m4a")
        // The path is the storage directory for the configured audio storage, then the provider's
        // folder name, then the name's own subdirectory.
        val outputFolder = File(storageHelper.getDir(settings.audioStorage), "${folderNameProvider.folderName()}/${audioName.directory}")
        outputFolder.mkdirs()

        val outputFile = File(outputFolder, audioName.name)
        // Any existing file with the same name is overwritten.
        outputFile.writeBytes(strippedBytes)

        // Write waveform
        val waveform = mergeWaveformSpikes(originalWaveform, spikes ?: emptyList())
        // An empty result happens only when both the demo waveform and the spikes are empty, and
        // then no waveform is written.
        if (waveform.isNotEmpty()) {
            waveformWriter.writePoints(outputFile, waveform)
        }

        audioSample.audioPath = outputFile.absolutePath
        // The size is measured after the waveform is written, so it includes it.
        audioSample.dataSize = outputFile.length().toInt()
    }

    /**
     * If any top-level box is "sla2" or "slab", the bytes are parsed again and every other
     * top-level box is written out, in order, into a new array. Otherwise the input array itself
     * is returned.
     */
    private fun stripSleepTalkBoxes(data: ByteArray): ByteArray {
        val isoFile = IsoFile(MemoryDataSourceImpl(data))

        val boxes = isoFile.boxes
        if (boxes.isNotEmpty()) {
            for (box in boxes) {
                if (box.type == "sla2" || box.type == "slab") {
                    val newFile = IsoFile(MemoryDataSourceImpl(data))
                    val childBoxes = newFile.boxes.filter {
                        it.type != "sla2" && it.type != "slab"
                    }

                    val output = ByteArrayOutputStream()
                    val channel = Channels.newChannel(output)
                    childBoxes.forEach { it.getBox(channel) }

                    newFile.close()
                    return output.toByteArray()
                }
            }
        }

        isoFile.close()
        return data
    }
}
