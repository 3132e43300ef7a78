/*
 * Runs a recursive radix-2 transform in pure Kotlin over an FftBuffer's interleaved complex
 * arrays. compute first reorders input pairs with bitReverse, then transform copies input into
 * output and recurses, alternating arrays level by level, so input is overwritten when fftSize is
 * four or more.
 */
package fft

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

object SoftwareFft : FftEngine {
    /**
     * Scales both twiddle components; at 1.0 their magnitude stays one.
     */
    private const val ATTENUATION_FACTOR = 1.0f

    override fun compute(data: FftBuffer) {
        bitReverse(data)
        transform(data)
    }

    override fun transform(data: FftBuffer) {
        data.input.forEachIndexed { index, i ->
            data.output[index] = i
        }
        // Output is passed first, so the outermost level writes output from input; n is fftSize
        // and step starts at 1.
        transformRecursive(data.output, 0, data.input, 0, data.fftSize, 1)
    }

    // Recursive radix-2 butterfly; bf1 and bf2 swap roles on each level.
    fun transformRecursive(bf1: FloatArray, bf1Offset: Int, bf2: FloatArray, bf2Offset: Int, n: Int, step: Int) {

        // Each level doubles step until it reaches n: fftSize 8 runs levels at steps 1, 2 and 4,
        // while fftSize 1 leaves output as the plain copy.
        if (step < n) {
            transformRecursive(bf2, bf2Offset, bf1, bf1Offset, n, step * 2)
            transformRecursive(bf2, bf2Offset + step * 2, bf1, bf1Offset + step * 2, n, step * 2)

            for (i in 0 until n step step * 2) {
                // For n 8 and i 2 the angle is -π/4.
                val expArg = -PI.toFloat() * i / n
                val expReal = cos(expArg.toDouble()).toFloat() * ATTENUATION_FACTOR
                val expImag = sin(expArg.toDouble()).toFloat() * ATTENUATION_FACTOR

                val srcReal = bf2[2 * (i + step) + bf2Offset]
                val srcImag = bf2[2 * (i + step) + 1 + bf2Offset]

                val targetReal = expReal * srcReal - expImag * srcImag
                val targetImag = expReal * srcImag + expImag * srcReal

                val targetIndex1 = i + n
                val targetIndex2 = 2 * i

                bf1[i + bf1Offset] = bf2[targetIndex2 + bf2Offset] + targetReal
                bf1[i + 1 + bf1Offset] = bf2[targetIndex2 + 1 + bf2Offset] + targetImag
                bf1[targetIndex1 + bf1Offset] = bf2[targetIndex2 + bf2Offset] - targetReal
                bf1[targetIndex1 + 1 + bf1Offset] = bf2[targetIndex2 + 1 + bf2Offset] - targetImag
            }
        }
    }

    // Swaps complex pairs from the front of the input with their mirrored pairs at the back.
    fun bitReverse(data: FftBuffer) {
        // max is fftSize/2, so with fftSize 8 pairs 1, 2 and 3 swap with pairs 7, 6 and 5, while
        // pairs 0 and 4 stay.
        val max = data.input.size / 4
        var target = 1
        while (target < max) {
            if (target == data.input.size / 2) {
                target++
                continue
            }

            val srcRe = data.input[2 * target]
            val srcIm = data.input[2 * target + 1]

            val dstRe = data.input[data.input.size - 2 * target]
            val dstIm = data.input[data.input.size - 2 * target + 1]

            data.input[2 * target] = dstRe
            data.input[2 * target + 1] = dstIm

            data.input[data.input.size - 2 * target] = srcRe
            data.input[data.input.size - 2 * target + 1] = srcIm

            target++
        }
    }
}
