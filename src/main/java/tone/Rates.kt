/*
 * Returns fixed integer rates and inherits defaultRate from RateProvider.
 */
package tone

object Rates : RateProvider {
    fun lowFrequency(): Int {
        return 19125
    }

    fun midFrequency(): Int {
        return 17438
    }

    fun highFrequency(): Int {
        return 18188
    }

    fun sampleRate(): Int {
        return 48000
    }
}
