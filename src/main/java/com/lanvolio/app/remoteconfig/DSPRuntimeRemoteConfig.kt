/*
 * Holds two kotlinx-serializable sets of the same eight boolean DSP step flags, one for each
 * battery optimizer state.
 */
package com.lanvolio.app.remoteconfig

import kotlinx.serialization.Serializable

/**
 * Configuration flags for different configurations of the battery optimizer on and off
 */

@Serializable
class DSPRuntimeRemoteConfig(val batteryOptimizerOn: Flags, val batteryOptimizerOff: Flags) {
    /**
     * Every field is required and has no default, so decoding fails if any key is missing from the
     * serialized data.
     */
    @Serializable
    data class Flags(
        val downsamplerSTFT: Boolean,
        val melStoreCalculation: Boolean,
        val breathFlowAnalyzeEpochMobileNet: Boolean,
        val breathFlowAnalyzeEpochOthers: Boolean,
        val breathingRateAnalyzeEpoch: Boolean,
        val computeSoundBuffer: Boolean,
        val prepareBreathflowData: Boolean,
        val prepareBreathingRateData: Boolean
    )
}
