/*
 * Copies the Rates values into constants once, when the object first initializes, and exposes
 * getters for them.
 */
package tone


object ToneConstants {
    private val RATES = Rates
    val SAMPLE_RATE: Int = RATES.sampleRate()
    val MID_FREQUENCY: Int = RATES.midFrequency()
    val HIGH_FREQUENCY: Int = RATES.highFrequency()
    val LOW_FREQUENCY: Int = RATES.lowFrequency()
    /**
     * Secondary is an alias of high, so frequencies holds mid, high, then low.
     */
    val SECONDARY_FREQUENCY: Int = HIGH_FREQUENCY
    val DEFAULT_RATE: Int = RATES.defaultRate()
    val frequencies: List<Int> =
        listOf(MID_FREQUENCY, SECONDARY_FREQUENCY, LOW_FREQUENCY)

    fun getSecondaryFrequency(): Int = SECONDARY_FREQUENCY

    fun getDefaultRate(): Int = DEFAULT_RATE
}
