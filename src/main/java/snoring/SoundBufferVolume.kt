/*
 * Carries the five level values that VolumeAnalyzer.analyzeEnergy computes for one buffer.
 */
package snoring

data class SoundBufferVolume (
    val energy: Float,
    val wide: Float,
    val narrow: Float,
    val diff: Float,
    val sub: Float
)
