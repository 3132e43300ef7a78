/*
 * Receives the six log breathing band levels that SnoreAnalyzer computes per frame.
 */
package snoring

interface BreathingProcessor {
    fun processBands(bands: FloatArray)
}
