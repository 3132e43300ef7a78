/*
 * Pushes band frames into a BreathDetector set to 6 bands, 48 kHz and 512-sample buffers, but only
 * while active. getHeartRate asks the detector for a period and strength and turns a strong enough
 * result into beats per minute. Readings at or below the strength threshold give 0, as does a
 * disabled flag. Both raw values are logged under keys numbered by a call counter.
 */
package app.breath2

import app.breath.BreathDetector
import app.breath.BreathRange
import app.breath.DetrendType
import featureflags.FeatureFlags
import snoring.BreathingProcessor

class HeartRateMonitor(
    setActive: Boolean,
) : BreathingProcessor {
    /**
     * Only set at construction, so an instance built inactive never feeds the detector.
     */
    private var active = setActive
    private val bandCount = 6
    private val sampleRate = 48_000f
    private val windowSize = 512
    private val hr = BreathDetector(
        bandCount = bandCount,
        sampleRate = sampleRate,
        bufferSize = windowSize,
        type = DetrendType.DefaultDetrendType.defaultType,
        range = BreathRange.DefaultBreathRange.defaultRange,
    )
    private val strengthThreshold = 0.55f
    private val gain = 1f
    private var beatCount = 0

    var logger: ((String, String) -> Unit)? = null

    override fun processBands(bands: FloatArray) {
        if (active) {
            hr.pushFrame(bands)
        }
    }

    fun getHeartRate(): Float {
        if (FeatureFlags.isBreathingRateEpoch.not()) {
            return 0f
        }
        val out = hr.analyze()
        // The logged rate is 60/period even when the strength is below the threshold.
        logger
            ?.invoke(
                "kotlin_rate_$beatCount",
                "${(60 / out.period)}",
            )
        logger
            ?.invoke(
                "kotlin_strength_$beatCount",
                "${out.strength}",
            )
        // For example, period 0.75 with strength 0.6 returns 80, while strength 0.5 returns 0.
        beatCount++
        val bpm = if (out.strength > strengthThreshold) {
            60f / out.period.toFloat()
        } else {
            0f
        }
        return bpm
    }
}
