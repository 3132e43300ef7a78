package tone

import com.caltevex.audio.model.ToneTuning
import java.lang.Math.rint
import com.lanvolio.service.Logger

data class Tone(val frequency: Double, val tuning: ToneTuning) {
    companion object {

        /**
         * One shared instance; disabled() always returns this same object.
         */
        private val DISABLED: Tone = Tone(ToneConstants.getDefaultRate().toDouble(), ToneTuning.off)

        fun disabled(): Tone {
            return DISABLED
        }

        fun create(
            targetFrequency: Double,
            fftSize: Int,
            sampleRate: Float = 48000f,
            tuningSize: Int = 1024,
        ): Tone {
            // If the frequency is zero, tone is disabled
            if (targetFrequency == 0.0) {
                // Only an exact zero takes this path; a tiny nonzero target rounds to 0 Hz with
                // central tuning.
                Logger.instance.log("Tone disabled")
                return disabled()
            }

            // Determine the the granularity of each bin
            val freqAdjustmentFactor: Double = sampleRate.toDouble() / tuningSize
            // Round the target frequency to the nearest bin
            val togglableToneRate: Double =
                rint(targetFrequency / freqAdjustmentFactor).toInt() * freqAdjustmentFactor

            // Example: 48000 / 1024 gives 46.875 Hz bins; 17438 Hz rounds to bin 372, giving
            // 17437.5 Hz.
            Logger.instance.log("Calculated Tone frequency: $togglableToneRate")
            return Tone(
                frequency = togglableToneRate,
                tuning = ToneTuning.central,
            )
        }

        fun createWithTuning(
            targetFrequency: Float,
            tuning: ToneTuning,
            fftSize: Int,
            sampleRate: Float,
            hannSize: Int,
        ): Tone {
            // If the frequency is zero or tuning is off, tone is disabled
            if (targetFrequency == 0f || tuning == ToneTuning.off) {
                // A nonzero frequency is ignored when tuning is off.
                Logger.instance.log("Tone disabled")
                return disabled()
            }

            // Determine the the granularity of each bin
            val freqAdjustmentFactor = sampleRate / hannSize

            // Place the frequency at the centre of the bin containing the target frequency
            val frequency =
                ((((targetFrequency / freqAdjustmentFactor).toInt() * 2) + 1) * freqAdjustmentFactor) / 2

            // Example: with 46.875 Hz bins, 17438 Hz truncates to bin 372, so the result is 372.5
            // bins, 17460.9375 Hz.
            Logger.instance.log("Calculated Tone frequency (v2): $frequency")
            return Tone(
                frequency = frequency.toDouble(),
                tuning = tuning,
            )
        }
    }
}
