package ads

import audio.snore.SnoreSettings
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
import snoring.BreathingProcessor
import java.util.Calendar

/**
 * The detection service: the DSP snore detector, whose events become the session (created, or
 * loaded when resumed), its chart points (one every detection update interval: mean snore
 * intensity and the snoring share) and its end. The breathing analysers are taken but not fed:
 * this detector produces no breathing bands.
 */
fun createAdsService(
    networkSettings: AdsNetworkSettings,
    requestFactory: AdsRequestFactory,
    responseParser: AdsResponseParser,
    trackingClient: AdsTrackingClient,
    breathFlowAnalyzer: ApneaDetector?,
    heartRateMonitor: BreathingProcessor?,
): CaptureSink {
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
            intensities.clear()
            snoreSeconds = 0f
            pointStart = end
        }
    })
    return detector
}

private const val TAG = "SnoreDetection"
