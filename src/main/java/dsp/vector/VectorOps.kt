/*
 * Declares float-array operations addressed by offset, stride and length, plus default shorthands
 * that fix offsets at 0, and usually strides at 1, and then call one abstract member. An
 * implementer supplies only the abstract members; every default routes into them, so an
 * implementation that does not override a default gets it computed through its own abstract
 * method. Several shorthands with similar names target different abstract members, so the mapping
 * matters when backends differ.
 */
package dsp.vector

interface VectorOps {
    fun addVectorsStrided(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    fun scaleArray(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    /**
     * Covers the first length elements only: for [1, 2, 3, 4] and length 3, sumStrided is asked
     * for indexes 0, 1 and 2.
     */
    fun sum(input: FloatArray, length: Int) = sumStrided(input, 0, 1, length)
    /**
     * Routes to scaleArrayOffset, not to scaleArray or scaleArrayStrided; scaleStrided below takes
     * the same arguments but calls scaleArrayStrided.
     */
    fun scale(input: FloatArray, inputStride: Int, scalar: Float, output: FloatArray, outputStride: Int, length: Int) = scaleArrayOffset(input, 0, inputStride, scalar, output, 0, outputStride, length)
    fun sumOfSquares(input: FloatArray, length: Int) = sumOfSquaresStrided(input, 0, 1, length)
    /**
     * Calls addVectorsOffset with offsets 0 and strides 1, while addVectorsSimple, with the same
     * parameters, calls addVectorsStrided instead.
     */
    fun addVectors(input1: FloatArray, input2: FloatArray, output: FloatArray, length: Int) = addVectorsOffset(input1, 0, 1, input2, 0, 1, output, 0, 1, length)
    fun absMax(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float
    /**
     * The only member with two separate lengths, and input1 has an offset but no stride.
     */
    fun addVectorsInto(input1: FloatArray, input1Offset: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, outputLength: Int, inputLength: Int)
    fun stridedView(input: FloatArray, stride: Int, length: Int): ValueIndex
    fun sumStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float
    fun minValue(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float
    /**
     * Output comes first, matching copyOffset; both offsets are 0.
     */
    fun copy(output: FloatArray, input: FloatArray, length: Int) = copyOffset(output, 0, input, 0, length)
    fun scaleArrayStrided(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    fun fill(output: FloatArray, length: Int, flag: Int)
    fun addVectorsTo(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    fun maxValueStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float
    fun multiplyAdd(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int, flag: Int)
    fun scaleArrayInto(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    fun mean(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float
    fun sumOfSquaresStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float
    fun addVectorsOffset(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    /**
     * Only the source has a stride, and neither array has an offset.
     */
    fun copyStrided(destination: FloatArray, source: FloatArray, sourceStride: Int, length: Int)
    fun copyOffset(output: FloatArray, outputOffset: Int, input: FloatArray, inputOffset: Int, length: Int)
    fun scaleArrayOffset(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    fun subtractVectors(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    fun scaleArrayInPlace(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int)
    fun negate(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int)
    fun addVectorsSimple(input1: FloatArray, input2: FloatArray, output: FloatArray, length: Int) = addVectorsStrided(input1, 0, 1, input2, 0, 1, output, 0, 1, length)
    /**
     * Scans indexes 0 until length through maxValueStrided with stride 1.
     */
    fun maxValue(input: FloatArray, length: Int) = maxValueStrided(input, 0, 1, length)
    /**
     * Offsets are fixed at 0; only the strides come from the caller.
     */
    fun scaleStrided(input: FloatArray, inputStride: Int, scalar: Float, output: FloatArray, outputStride: Int, length: Int) = scaleArrayStrided(input, 0, inputStride, scalar, output, 0, outputStride, length)
}
