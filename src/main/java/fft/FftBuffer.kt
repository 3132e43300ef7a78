/*
 * Holds two interleaved real/imaginary float arrays, each twice fftSize long: input is filled from
 * real or complex samples, and output is left for an engine to write.
 */
package fft

class FftBuffer(
        val fftSize: Int,
        val input: FloatArray,
        val output: FloatArray
) {

    constructor(fftSize: Int) : this(fftSize, FloatArray(fftSize * 2), FloatArray(fftSize * 2))

    init {
        require(fftSize * 2 == input.size)
        require(input.size == output.size)
    }

    fun setRealInput(inputData: FloatArray) {
        require(inputData.size * 2 == input.size) {
            "InputDataSize:${inputData.size}, expected:${fftSize}"
        }
        input.indices.forEach {
            // Even slots take the real samples and odd slots get zero, so [3, 5] becomes [3, 0, 5,
            // 0].
            input[it] = if (it % 2 == 0) inputData[it / 2] else 0f
        }
    }

    fun setInput(inputData: FloatArray) {
        require(inputData.size == input.size)
        System.arraycopy(inputData, 0, input, 0, inputData.size)
    }

}
