/*
 * Contract for engines that run a transform over an FftBuffer.
 */
package fft

interface FftEngine {
    fun compute(data: FftBuffer)
    fun transform(data: FftBuffer)
}
