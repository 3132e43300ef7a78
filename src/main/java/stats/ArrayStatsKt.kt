/*
 * Computes summary statistics over a FloatArray: mean and standardDeviation pass the whole array
 * to the native vector ops, while median sorts a copy.
 */
package stats

import kotlin.math.sqrt
import dsp.vector.NativeVectorOps

fun FloatArray.mean(): Float {
    if (size == 0) return 0f
    if (size == 1) return this[0]

    val v = NativeVectorOps.instance
    return v.sum(this, size)
}

fun FloatArray.median(): Float {
    val list = sorted()

    // For even sizes the two middle elements are averaged: [4, 1, 3, 2] sorts to [1, 2, 3, 4],
    // indices 1 and 2, giving 2.5.
    return if (list.size % 2 == 0) {
        (list[(list.size - 1) / 2] + list[list.size / 2]) / 2
    } else {
        list[list.size / 2]
    }
}

fun FloatArray.standardDeviation(): Float {
    if (size <= 1) return 0.0f

    val v = NativeVectorOps.instance
    val sum = v.sum(this, size)
    val sumSquares = v.sumOfSquares(this, size)

    val variance = sumSquares - sum * sum
    val sampleCorrection = sqrt(size / (size - 1.0f)) // Bessel's correction

    return sqrt(variance) * sampleCorrection
}
