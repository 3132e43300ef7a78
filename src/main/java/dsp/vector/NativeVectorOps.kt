/*
 * Routes every VectorOps call through one swappable backend chosen when the object is first
 * initialized: VMathNative if referencing it succeeds, otherwise VectorOpsImpl after the error is
 * logged. Each override reads delegate at call time and passes its arguments on unchanged, so
 * reassigning delegate redirects all later calls, and no bounds or stride checks happen at this
 * layer. copyVector and copyRange are the exception: they copy between JVM arrays without touching
 * delegate. Default methods inherited from VectorOps also end up in delegate, by way of these
 * overrides.
 */
package dsp.vector

import com.caltevex.vmath.VMathNative
import logging.Logger2

object NativeVectorOps : VectorOps {

    // VMathNative unless its initialization fails; then VectorOpsImpl.
    var delegate: VectorOps = try {
        VMathNative
    } catch (e: Throwable) {
        Logger2.logError(e)
        VectorOpsImpl
    }

    /**
     * Yields the object itself; there is no separate instance or state behind it.
     */
    val instance get() = this


    /**
     * Copies source[0 until length] into destination[0 until length]; both arrays must hold at
     * least length elements.
     */
    fun copyVector(destination: FloatArray, source: FloatArray, length: Int) {
        copyRange(destination, 0, source, 0, length)
    }

    /**
     * endIndex is exclusive, hence length + sourceOffset: sourceOffset 2 and length 3 copy
     * source[2], source[3] and source[4] to destination[destinationOffset] onward. copyInto throws
     * rather than truncating when either range runs past its array, and it handles overlapping
     * ranges within the same array. A length of 0 copies nothing.
     */
    fun copyRange(destination: FloatArray, destinationOffset: Int, source: FloatArray, sourceOffset: Int, length: Int) {
        source.copyInto(destination, destinationOffset, sourceOffset, length + sourceOffset)
    }

    /**
     * Like every override below, a one-line forward: results, exceptions and behavior on bad
     * offsets, strides or lengths all come from whichever backend delegate holds.
     */
    override fun addVectorsStrided(
        input1: FloatArray, input1Offset: Int, input1Stride: Int,
        input2: FloatArray, input2Offset: Int, input2Stride: Int,
        output: FloatArray, outputOffset: Int, outputStride: Int, length: Int
    ) {
        delegate.addVectorsStrided(
            input1, input1Offset, input1Stride,
            input2, input2Offset, input2Stride,
            output, outputOffset, outputStride, length
        )
    }

    override fun scaleArray(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        delegate.scaleArray(input, inputOffset, inputStride, scalar, output, outputOffset, outputStride, length)
    }

    override fun absMax(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float = delegate.absMax(input, inputOffset, inputStride, length)

    override fun addVectorsInto(
        input1: FloatArray, input1Offset: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int,
        output: FloatArray, outputOffset: Int, outputStride: Int, outputLength: Int, inputLength: Int
    ) {
        delegate.addVectorsInto(input1, input1Offset, input2, input2Offset, input2Stride, output, outputOffset, outputStride, outputLength, inputLength)
    }

    /**
     * The returned ValueIndex comes straight from the delegate; nothing here wraps it.
     */
    override fun stridedView(input: FloatArray, stride: Int, length: Int): ValueIndex = delegate.stridedView(input, stride, length)

    override fun sumStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float = delegate.sumStrided(input, inputOffset, inputStride, length)

    override fun minValue(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float = delegate.minValue(input, inputOffset, inputStride, length)

    override fun scaleArrayStrided(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        delegate.scaleArrayStrided(input, inputOffset, inputStride, scalar, output, outputOffset, outputStride, length)
    }

    /**
     * flag is passed through uninterpreted; its meaning belongs to the backend.
     */
    override fun fill(output: FloatArray, length: Int, flag: Int) {
        delegate.fill(output, length, flag)
    }

    override fun addVectorsTo(
        input1: FloatArray, input1Offset: Int, input1Stride: Int,
        input2: FloatArray, input2Offset: Int, input2Stride: Int,
        output: FloatArray, outputOffset: Int, outputStride: Int, length: Int
    ) {
        delegate.addVectorsTo(input1, input1Offset, input1Stride, input2, input2Offset, input2Stride, output, outputOffset, outputStride, length)
    }

    override fun maxValueStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float = delegate.maxValueStrided(input, inputOffset, inputStride, length)

    /**
     * input2 has no offset or stride parameter in this signature, so it is forwarded as the bare
     * array.
     */
    override fun multiplyAdd(
        input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray,
        output: FloatArray, outputOffset: Int, outputStride: Int, length: Int, flag: Int
    ) {
        delegate.multiplyAdd(input1, input1Offset, input1Stride, input2, output, outputOffset, outputStride, length, flag)
    }

    override fun scaleArrayInto(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        delegate.scaleArrayInto(input, inputOffset, inputStride, scalar, output, outputOffset, outputStride, length)
    }

    override fun mean(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float = delegate.mean(input, inputOffset, inputStride, length)

    override fun sumOfSquaresStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float = delegate.sumOfSquaresStrided(input, inputOffset, inputStride, length)

    override fun addVectorsOffset(
        input1: FloatArray, input1Offset: Int, input1Stride: Int,
        input2: FloatArray, input2Offset: Int, input2Stride: Int,
        output: FloatArray, outputOffset: Int, outputStride: Int, length: Int
    ) {
        delegate.addVectorsOffset(input1, input1Offset, input1Stride, input2, input2Offset, input2Stride, output, outputOffset, outputStride, length)
    }

    /**
     * Unlike copyRange, this goes through delegate and takes a stride on the source only.
     */
    override fun copyStrided(destination: FloatArray, source: FloatArray, sourceStride: Int, length: Int) {
        delegate.copyStrided(destination, source, sourceStride, length)
    }

    override fun copyOffset(output: FloatArray, outputOffset: Int, input: FloatArray, inputOffset: Int, length: Int) {
        delegate.copyOffset(output, outputOffset, input, inputOffset, length)
    }

    override fun scaleArrayOffset(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        delegate.scaleArrayOffset(input, inputOffset, inputStride, scalar, output, outputOffset, outputStride, length)
    }

    override fun subtractVectors(
        input1: FloatArray, input1Offset: Int, input1Stride: Int,
        input2: FloatArray, input2Offset: Int, input2Stride: Int,
        output: FloatArray, outputOffset: Int, outputStride: Int, length: Int
    ) {
        delegate.subtractVectors(input1, input1Offset, input1Stride, input2, input2Offset, input2Stride, output, outputOffset, outputStride, length)
    }

    override fun scaleArrayInPlace(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        delegate.scaleArrayInPlace(input, inputOffset, inputStride, scalar, output, outputOffset, outputStride, length)
    }

    /**
     * Only the input range is passed; there is no separate output array.
     */
    override fun negate(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int) {
        delegate.negate(input, inputOffset, inputStride, length)
    }
}
