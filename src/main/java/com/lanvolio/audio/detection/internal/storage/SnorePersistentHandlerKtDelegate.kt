package com.lanvolio.audio.detection.internal.storage

import android.util.Log
import app.breath2.BreathFlowAnalyzer
import app.breath2.HeartRateMonitor
import chartdata.SoundSample
import dsp.DspThread
import kotlinx.coroutines.runBlocking
import kotlin.collections.ArrayDeque

/**
 * Keeps the most recent chart points so that an apnea event, which is reported with a lag,
 * can be applied to the earlier chart point it belongs to.
 */
class SnorePersistentHandlerKtDelegate(
    private val apneaDetector: BreathFlowAnalyzer,
    private val breathingProcessor: HeartRateMonitor,
) {
    private val recentChartPoints = ArrayDeque<SoundSample>(5)

    /**
     * Blocks the calling thread until the DSP dispatcher finishes the work.
     */
    fun tryUpdateChartPoint(time: Long, chartPoint: SoundSample): SoundSample? = runBlocking(DspThread.dispatcher) {
        val event = apneaDetector.nextEpoch(time)
        var epoch: SoundSample? = null
        if (event != null) {
            Log.d("Apnea", event.toString())
            // With five points held, lag 0 picks the newest (index 4); a lag above 4 gives null
            // and nothing is marked.
            epoch = recentChartPoints.getOrNull(recentChartPoints.size - event.lag - 1)
            epoch?.markApnea(event.type.rawValue, event.hasEnd)
        }
        val heartRate = breathingProcessor.heartRate
        chartPoint.updateHeartRate(heartRate)
        // Added only after the lookup, so an event never marks the current point.
        recentChartPoints.add(chartPoint)
        if (recentChartPoints.size > 5) {
            recentChartPoints.removeAt(0)
        }
        epoch
    }

    companion object

}
