/*
 * Callback interface that SnoreAnalyzer feeds with per-frame spectra and breathing bands.
 */
package snoring

interface ApneaDetector {
    fun onAudioBins(audioBins: FloatArray)
    fun onBreathingBands(breathingBandArray: FloatArray)
}
