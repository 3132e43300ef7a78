package ads

import audio.snore.SnoreSettings
import com.lanvolio.app.data.Session2
import com.lanvolio.app.repository.ChartPointsRepository
import com.lanvolio.app.usecase.UpdateSnorePercentagesUseCase
import com.lanvolio.audio.detection.internal.snoring.SnoreDetectorBase
import contracts.AdsNetworkSettings
import contracts.AdsRequestFactory
import contracts.AdsResponseParser
import detector.SnoreDspDetector
import logging.AdsTrackingClient
import model.FrameStats
import model.SnoreEvent
import options.DetectorOptions
import samples.AmplitudeSample
import sink.CaptureSink
import snoring.ApneaDetector
import scoring.ScoreCalculator
import snoring.BreathingProcessor
import model.SeriesPoint
import org.koin.java.KoinJavaComponent
import samples.Sample
import java.io.ByteArrayOutputStream
import java.util.Calendar
import kotlinx.coroutines.runBlocking

/**
 * The detection service: the DSP snore detector, whose events become the session (created, or
 * loaded when resumed), its chart points (one every detection update interval: mean snore
 * intensity and the snoring share) and its end. The breathing analysers are taken but not fed:
 * this detector produces no breathing bands.
 *
 * Each interval's PCM (as captured) becomes the audio sample of its chart point, with the level
 * updates as its plot points: every interval when the whole night is kept, else each interval with
 * snoring; keeping the loudest samples keeps at most the saved-samples count (the quietest goes).
 * The sample store saves one sample at a time, so one sample an interval.
 */
fun createAdsService(
    networkSettings: AdsNetworkSettings,
    requestFactory: AdsRequestFactory,
    responseParser: AdsResponseParser,
    trackingClient: AdsTrackingClient,
    breathFlowAnalyzer: ApneaDetector?,
    heartRateMonitor: BreathingProcessor?,
): CaptureSink {
    val audio = ByteArrayOutputStream()
    var audioFormat = intArrayOf(16000, 2)
    val detector = SnoreDspDetector(networkSettings, object : DetectorOptions {
        override fun getSettings(): SnoreSettings = networkSettings.sensorSource
        override fun getGainOffset(): Float = networkSettings.detectorThreshold
        // Calibration by the microphone's distance (cm) when the user set one.
        override fun isAutoCalibrationEnabled(): Boolean = networkSettings.isRecording
        override fun getCalibrationLevel(): Float = networkSettings.microphoneDistance
    })
    detector.setListener(object : SnoreDetectorBase.Listener {
        var session: AmplitudeSample? = null
        var interval = 30f
        var pointStart = 0f
        var snoreSeconds = 0f
        val intensities = ArrayList<Float>()
        val levelPoints = ArrayList<SeriesPoint>()
        val keptSamples = ArrayList<Sample>()

        override fun getStartState(settings: SnoreSettings): SnoreDetectorBase.StartState {
            interval = settings.detectionUpdateInterval.toFloat()
            val resumed = networkSettings.lastSessionId?.let { responseParser.loadSessionById(it) }
            val current = resumed ?: responseParser.loadSession(settings).also {
                requestFactory.onSessionStarted()
                responseParser.saveSession(it)
            }
            trackingClient.logInfo(TAG, "detection: session ${current.id}, resumed = ${resumed != null}")
            networkSettings.setSessionId(current.id)
            session = current
            pointStart = if (resumed != null) current.sessionDuration else 0f
            audio.reset()
            return SnoreDetectorBase.StartState(pointStart)
        }

        override fun onTimeUpdate(elapsed: Float) {
            val current = session ?: return
            current.sessionDuration = elapsed
            if (elapsed - pointStart >= interval) {
                savePoint(current, elapsed)
                responseParser.saveSession(current)
                responseParser.onSessionUpdated(current)
            }
        }

        override fun onLevelUpdate(from: Float, to: Float, intensity: Float, rate: Float) {
            trackingClient.logDebug(TAG, "level $from-$to: $intensity, $rate")
            levelPoints.add(SeriesPoint(to - pointStart, intensity, rate))
        }

        override fun onSnore(event: SnoreEvent) {
            requestFactory.onSoundLevel(event)
            intensities.add(event.intensity)
            snoreSeconds += event.duration
            session?.let { it.snoringDuration = it.snoringDuration + event.duration }
        }

        override fun onChunkEnd(elapsed: Float) {
            session?.sessionDuration = elapsed
        }

        override fun onPauseEnded(pauseSeconds: Float) {
            trackingClient.logInfo(TAG, "detection: resumed after a pause of $pauseSeconds s")
        }

        override fun onFinished(alreadyEnding: Boolean, stats: FrameStats) {
            val current = session ?: return
            savePoint(current, current.sessionDuration)
            current.setEndTime(Calendar.getInstance())
            // The night's score and snoring shares from its chart points, as an exclusion or the next start computes them.
            val night = current as Session2
            val points = runBlocking { KoinJavaComponent.get<ChartPointsRepository>(ChartPointsRepository::class.java).getChartPointsBySessionId(night.id) }
            night.intensity = ScoreCalculator.averageScore(night, points)
            KoinJavaComponent.get<UpdateSnorePercentagesUseCase>(UpdateSnorePercentagesUseCase::class.java).computeSnorePercentages(night, points)
            responseParser.saveSession(current)
            requestFactory.onSessionSummary(stats, current, detector.events)
            requestFactory.onSessionEnded(current)
            requestFactory.onSessionFinished(alreadyEnding, current)
            session = null
        }

        fun savePoint(current: AmplitudeSample, end: Float) {
            if (end <= pointStart) return
            val point = responseParser.createSessionInfo()
            point.setSessionId(current.id)
            point.time = end
            point.timestampSeconds = current.monitoringStartMillis / 1000 + end.toLong()
            point.setDuration(end - pointStart)
            point.intensity = if (intensities.isEmpty()) 0f else intensities.average().toFloat()
            point.setPercentage(snoreSeconds / (end - pointStart))
            responseParser.saveSessionInfo(point)
            saveSample(current, point.intensity, point.id, snoreSeconds > 0f)
            intensities.clear()
            snoreSeconds = 0f
            pointStart = end
        }
        fun saveSample(current: AmplitudeSample, intensity: Float, pointId: Long?, snored: Boolean) {
            val pcm = audio.toByteArray()
            audio.reset()
            val points = ArrayList(levelPoints)
            levelPoints.clear()
            // Detector modes follow SampleRecording: FULL, TOP_SAMPLES, ALL_SNORING.
            val mode = networkSettings.detectorMode
            if (pcm.isEmpty() || (mode != 0 && !snored)) return
            if (mode == 1 && keptSamples.size >= networkSettings.sampleRate) {
                val quietest = keptSamples.minByOrNull { it.intensity } ?: return
                if (quietest.intensity >= intensity) return
                keptSamples.remove(quietest)
                responseParser.deleteSample(quietest.startTimeSeconds)
            }
            val sample = responseParser.createSample()
            sample.setSessionId(current.id)
            sample.setStartTime(Calendar.getInstance().apply {
                timeInMillis = current.monitoringStartMillis + (pointStart * 1000).toLong()
            })
            sample.intensity = intensity
            sample.setChartPointId(pointId)
            responseParser.onSampleReceived(sample)
            responseParser.writeAudioChunk(current, sample, points, pcm, audioFormat[0], audioFormat[1])
            keptSamples.add(sample)
        }
    })
    // The captured PCM is kept for the interval's sample before the detector reads it.
    return object : CaptureSink by detector {
        override fun start(sampleRate: Int, channelConfig: Int, encoding: Int) {
            audioFormat = intArrayOf(sampleRate, encoding)
            detector.start(sampleRate, channelConfig, encoding)
        }

        override fun processBuffer(buffer: ByteArray, end: Boolean) {
            audio.write(buffer)
            detector.processBuffer(buffer, end)
        }
    }
}

private const val TAG = "SnoreDetection"
