/*
 * Reads the DSP runtime remote config, picks the flag set that matches whether battery
 * optimisation is ignored for the app, and writes its values into FeatureFlags. Afterwards it logs
 * the outcome and copies every flag returned by FeatureFlags.getFlags() into Analytics, whether or
 * not a remote set was applied.
 */
package com.lanvolio.app.usecase

import android.content.Context
import analytics.Analytics
import com.lanvolio.app.remoteconfig.RemoteConfigRepository
import app.extensions.isBatteryOptimizationIgnored
import featureflags.FeatureFlags
import timber.log.Timber

class ApplyRemoteConfigUseCase(
    private val context: Context,
    private val remoteConfigRepository: RemoteConfigRepository
) {
    fun apply() {
        val isBatteryOptimisationOff = context.isBatteryOptimizationIgnored()
        // The battery optimisation state selects which remote flag set applies.
        val powerConfig = if (isBatteryOptimisationOff) {
            // getDspRuntimeConfig() is called inside each branch. Either a null config or a null
            // set for the current battery state makes powerConfig null.
            remoteConfigRepository.getDspRuntimeConfig()?.batteryOptimizerOff
        } else {
            remoteConfigRepository.getDspRuntimeConfig()?.batteryOptimizerOn
        }

        // With no set available, the flags keep the values they already held, and only the logging
        // and analytics steps run.
        if (powerConfig != null) {
            FeatureFlags.setDownsamplerStft(powerConfig.downsamplerSTFT)
            FeatureFlags.setMelStoreCalculation(powerConfig.melStoreCalculation)
            FeatureFlags.setBreathFlowMobilenet(powerConfig.breathFlowAnalyzeEpochMobileNet)
            FeatureFlags.setBreathFlowOthers(powerConfig.breathFlowAnalyzeEpochOthers)
            FeatureFlags.setBreathingRateEpoch(powerConfig.breathingRateAnalyzeEpoch)
            FeatureFlags.setComputeSoundBuffer(powerConfig.computeSoundBuffer)
            FeatureFlags.setBreathFlowPrepare(powerConfig.prepareBreathflowData)
            FeatureFlags.setBreathingRatePrepare(powerConfig.prepareBreathingRateData)
        }

        val analytics = Analytics.getInstance()
        // These are read after the setters, so the logged and reported values include any remote
        // values just applied.
        val flagValues = FeatureFlags.getFlags()

        Timber.tag("DSPRuntimeRemoteConfig")
            .d(
                "applied, RCDriven:${powerConfig != null} BOOff:${isBatteryOptimisationOff} " +
                    "BF:${FeatureFlags.allEnabled()}",
            )
        Timber.tag("DSPRuntimeRemoteConfig")
            .d("config: $flagValues")

        flagValues.forEach {
            analytics.setFlag(it.key, it.value)
        }
    }

    companion object
}
