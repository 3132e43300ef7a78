/*
 * Keeps process-wide on/off switches for signal-processing stages in one object. Anyone can read
 * them, but only its setter methods can change them. getFlags publishes them under string keys,
 * and allEnabled folds a subset into one answer. Values live only in memory and start from their
 * declared defaults each time the process starts.
 */
package featureflags

object FeatureFlags {
    /**
     * The six flags that start true are exactly the six that allEnabled checks, so it returns true
     * until a setter turns one of them off.
     */
    var isDownsamplerStft: Boolean = true
        private set

    var isComputeSoundBuffer: Boolean = false
        private set

    var isMelStoreCalculation: Boolean = false
        private set

    var isBreathFlowMobilenet: Boolean = true
        private set
    var isBreathFlowOthers: Boolean = true
        private set
    var isBreathFlowPrepare: Boolean = true
        private set
    var isBreathingRateEpoch: Boolean = true
        private set
    var isBreathingRatePrepare: Boolean = true
        private set

    /** Sleep notes open the SleepNotes editor (the current one) instead of the sleep-influence editor. */
    fun isSleepNotesEditorEnabled(): Boolean = true

    /**
     * Builds a new map on each call, so the result is a snapshot: later setter calls do not change
     * a map already returned. The keys are fixed strings that differ from the property names.
     */
    fun getFlags(): Map<String, Boolean> =
        mapOf(
            "dsp_downsampler_stft" to isDownsamplerStft,
            "dsp_melstore_calculation" to isMelStoreCalculation,
            "dsp_breath_flow_analyze_epoch_mobilenet" to
                isBreathFlowMobilenet,
            "dsp_breath_flow_analyze_epoch_others" to
                isBreathFlowOthers,
            "dsp_breathing_rate_analyze_epoch" to isBreathingRateEpoch,
            "dsp_compute_sound_buffer" to isComputeSoundBuffer,
            "dsp_prepare_breath_flow_data" to isBreathFlowPrepare,
            "dsp_prepare_breathing_rate_data" to
                isBreathingRatePrepare,
        )

    /**
     * Leaves out the sound-buffer and mel-store flags, so those two can be false while this still
     * returns true.
     */
    fun allEnabled(): Boolean =
        (
            isDownsamplerStft &&
                isBreathFlowMobilenet &&
                isBreathFlowOthers &&
                isBreathingRateEpoch &&
                isBreathFlowPrepare &&
                isBreathingRatePrepare
        )

    fun setBreathFlowMobilenet(breathFlowMobilenet: Boolean) {
        this.isBreathFlowMobilenet = breathFlowMobilenet
    }

    fun setBreathFlowOthers(breathFlowOthers: Boolean) {
        this.isBreathFlowOthers = breathFlowOthers
    }

    fun setBreathFlowPrepare(breathFlowPrepare: Boolean) {
        this.isBreathFlowPrepare = breathFlowPrepare
    }

    fun setBreathingRateEpoch(breathingRateEpoch: Boolean) {
        this.isBreathingRateEpoch = breathingRateEpoch
    }

    fun setBreathingRatePrepare(breathingRatePrepare: Boolean) {
        this.isBreathingRatePrepare = breathingRatePrepare
    }

    fun setComputeSoundBuffer(computeSoundBuffer: Boolean) {
        this.isComputeSoundBuffer = computeSoundBuffer
    }

    fun setDownsamplerStft(downsamplerStft: Boolean) {
        this.isDownsamplerStft = downsamplerStft
    }

    fun setMelStoreCalculation(melStoreCalculation: Boolean) {
        this.isMelStoreCalculation = melStoreCalculation
    }
}
