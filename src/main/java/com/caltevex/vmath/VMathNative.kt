/*
 * Implements VectorOps by forwarding each call to JNI functions in the vmath native library, which
 * is loaded once when the object is first initialized. Most overrides pass their strides through
 * checkUnitStrides first, so any stride other than 1 raises IllegalArgumentException before native
 * code runs. copyStrided instead demands stride 2, and subtractVectors admits one interleaved-pair
 * layout. fill and copyOffset check nothing, and negate runs VectorOpsImpl's Kotlin code. The
 * object holds no mutable state, so calls are independent apart from that one-time library load.
 */
package com.caltevex.vmath

import dsp.vector.ValueIndex
import dsp.vector.VectorOps
import dsp.vector.VectorOpsImpl
import kotlin.collections.first
import kotlin.collections.joinToString
import kotlin.collections.listOf

object VMathNative : VectorOps {
    /**
     * The library is loaded under "vmath" first, then under "libvmath" after any Throwable. If the
     * second load also fails, that error escapes object initialization, and every later use of
     * VMathNative fails too.
     */
    init {
        try {
            System.loadLibrary("vmath")
        } catch (e: Throwable) {
            System.loadLibrary("libvmath")
        }
    }

    /**
     * None of these native functions get bounds checks on the Kotlin side; offsets and lengths
     * reach native code exactly as the overrides receive them.
     */
    private external fun _stridecpy_float_neon_stride2(src: FloatArray, dst: FloatArray, length: Int)
    private external fun _vDSP_hann_window(dst: FloatArray, length: Int, flags: Int)
    private external fun _vDSP_maxv(src: FloatArray, offset: Int, stride: Int, length: Int): Float
    private external fun _vDSP_meanv(src: FloatArray, offset: Int, stride: Int, length: Int): Float
    private external fun _vDSP_measqv(src: FloatArray, offset: Int, stride: Int, length: Int): Float
    private external fun _vDSP_minv(src: FloatArray, offset: Int, stride: Int, length: Int): Float
    private external fun _vDSP_minvindex(src: FloatArray, offset: Int, stride: Int, length: Int): Int
    private external fun _vDSP_sve(src: FloatArray, offset: Int, stride: Int, length: Int): Float
    private external fun _vDSP_svesq(src: FloatArray, offset: Int, stride: Int, length: Int): Float
    private external fun _vDSP_vadd(
        src1: FloatArray, src1Offset: Int, src1Stride: Int,
        src2: FloatArray, src2Offset: Int, src2Stride: Int,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vDSP_vdbcon(
        src: FloatArray, srcOffset: Int, srcStride: Int,
        signalPower: FloatArray, signalOffset: Int, signalStride: Int,
        signalLength: Int, flags: Int,
    )

    private external fun _vDSP_vlint(
        src1: FloatArray, src1Offset: Int,
        src2: FloatArray, src2Offset: Int, src2Stride: Int,
        dst: FloatArray, dstOffset: Int, dstStride: Int,
        dstLength: Int, src2Length: Int,
    )

    private external fun _vDSP_vmul(
        src1: FloatArray, src1Offset: Int, src1Stride: Int,
        src2: FloatArray, src2Offset: Int, src2Stride: Int,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vDSP_vsadd(
        src1: FloatArray, src1Offset: Int, src1Stride: Int, src2: Float,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vDSP_vsdiv(
        src1: FloatArray, src1Offset: Int, src1Stride: Int, src2: Float,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vDSP_vsmul(
        src1: FloatArray, src1Offset: Int, src1Stride: Int, src2: Float,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vDSP_vsub(
        src1: FloatArray, src1Offset: Int, src1Stride: Int,
        src2: FloatArray, src2Offset: Int, src2Stride: Int,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vDSP_vthr(
        src: FloatArray, srcOffset: Int, srcStride: Int, threshold: Float,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vDSP_vthres(
        src: FloatArray, srcOffset: Int, srcStride: Int, threshold: Float,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    /**
     * src2 is nullable because subtractVectors passes null when both inputs are the same array.
     */
    private external fun _vDSP_zvmags(
        src1: FloatArray, src1Offset: Int, src1Stride: Int,
        src2: FloatArray?, src2Offset: Int, src2Stride: Int,
        dst: FloatArray, dstOffset: Int, dstStride: Int, length: Int,
    )

    private external fun _vvsqrtf(
        dst: FloatArray, dstOffset: Int,
        src: FloatArray, srcOffset: Int, length: Int,
    )

    /**
     * The three strides are checked, then all arguments are passed in the same order to
     * _vDSP_vsub.
     */
    override fun addVectorsStrided(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(input1Stride, input2Stride, outputStride)
        _vDSP_vsub(
            input1, input1Offset, input1Stride,
            input2, input2Offset, input2Stride,
            output, outputOffset, outputStride,
            length = length
        )
    }

    override fun scaleArray(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(inputStride, outputStride)
        _vDSP_vsmul(
            input, inputOffset, inputStride,
            scalar,
            output, outputOffset, outputStride,
            length = length
        )
    }

    /**
     * The defaults of 1 let one- or two-stride callers share this check. The message always lists
     * three values, so checkUnitStrides(2) fails with "strides: 2, 1, 1".
     */
    fun checkUnitStrides(stride1: Int, stride2: Int = 1, stride3: Int = 1) {
        require(stride1 == 1 && stride2 == 1 && stride3 == 1) {
            "Currently supported stride is just 1, strides: ${listOf(stride1, stride2, stride3).joinToString()}"
        }
    }

    /**
     * Only the stride is checked; the value comes directly from _vDSP_svesq.
     */
    override fun absMax(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float {
        checkUnitStrides(inputStride)
        return _vDSP_svesq(input, inputOffset, inputStride, length = length)
    }

    /**
     * input1 has no stride parameter, so only input2's and output's strides are checked. The
     * output and input lengths are passed separately as dstLength and src2Length.
     */
    override fun addVectorsInto(input1: FloatArray, input1Offset: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, outputLength: Int, inputLength: Int) {
        checkUnitStrides(input2Stride, outputStride)
        _vDSP_vlint(
            input1, input1Offset,
            input2, input2Offset, input2Stride,
            output, outputOffset, outputStride,
            dstLength = outputLength,
            src2Length = inputLength
        )
    }

    /**
     * The native call always starts at offset 0. The returned index is then used to read input
     * directly, so an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    override fun stridedView(input: FloatArray, stride: Int, length: Int): ValueIndex {
        // The empty case returns (+Infinity, 0) before the stride check, so length 0 with stride 3
        // still succeeds without touching native code.
        if (length == 0) return ValueIndex(Float.POSITIVE_INFINITY, 0)
        checkUnitStrides(stride)
        val index = _vDSP_minvindex(input, 0, stride, length)
        // For example, if the native call returns 2, the result is ValueIndex(input[2], 2).
        return ValueIndex(input[index], index)
    }

    /**
     * The value returned is whatever _vDSP_meanv produces for this range.
     */
    override fun sumStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float {
        checkUnitStrides(inputStride)
        return _vDSP_meanv(input, inputOffset, inputStride, length = length)
    }

    /**
     * The unit-stride rule applies here as well; the result is _vDSP_minv's.
     */
    override fun minValue(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float {
        checkUnitStrides(inputStride)
        return _vDSP_minv(input, inputOffset, inputStride, length = length)
    }

    /**
     * The scalar is passed into _vDSP_vthr's threshold parameter.
     */
    override fun scaleArrayStrided(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(inputStride, outputStride)
        _vDSP_vthr(
            input, inputOffset, inputStride, scalar,
            output, outputOffset, outputStride,
            length = length
        )
    }

    /**
     * No stride or offset applies: the native call writes from index 0 with the caller's flag
     * passed through unchanged.
     */
    override fun fill(output: FloatArray, length: Int, flag: Int) {
        _vDSP_hann_window(output, length = length, flags = flag)
    }

    override fun addVectorsTo(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(input1Stride, input2Stride, outputStride)
        _vDSP_vadd(
            input1, input1Offset, input1Stride,
            input2, input2Offset, input2Stride,
            output, outputOffset, outputStride,
            length = length
        )
    }

    /**
     * After the stride check, the result comes from _vDSP_sve.
     */
    override fun maxValueStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float {
        checkUnitStrides(inputStride)
        return _vDSP_sve(input, inputOffset, inputStride, length = length)
    }

    /**
     * input2 never reaches native code; it is only validated. Because && short-circuits, first()
     * runs only on a one-element array, so an empty array raises IllegalArgumentException rather
     * than NoSuchElementException. floatArrayOf(1f) passes, while floatArrayOf(2f) fails.
     */
    override fun multiplyAdd(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int, flag: Int) {
        checkUnitStrides(input1Stride, outputStride)
        require(input2.size == 1 && input2.first() == 1f)
        _vDSP_vdbcon(
            input1, input1Offset, input1Stride,
            output, outputOffset, outputStride,
            signalLength = length,
            flags = flag
        )
    }

    /**
     * The scalar becomes _vDSP_vsdiv's scalar operand.
     */
    override fun scaleArrayInto(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(inputStride, outputStride)
        _vDSP_vsdiv(
            input, inputOffset, inputStride, scalar,
            output, outputOffset, outputStride,
            length = length
        )
    }

    /**
     * After the stride check, the result comes from _vDSP_maxv.
     */
    override fun mean(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float {
        checkUnitStrides(inputStride)
        return _vDSP_maxv(input, inputOffset, inputStride, length = length)
    }

    /**
     * The result comes from _vDSP_measqv, with the same single-stride rule.
     */
    override fun sumOfSquaresStrided(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int): Float {
        checkUnitStrides(inputStride)
        return _vDSP_measqv(input, inputOffset, inputStride, length = length)
    }

    /**
     * All three strides must be 1 before _vDSP_vmul is called.
     */
    override fun addVectorsOffset(input1: FloatArray, input1Offset: Int, input1Stride: Int, input2: FloatArray, input2Offset: Int, input2Stride: Int, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(input1Stride, input2Stride, outputStride)
        _vDSP_vmul(
            input1, input1Offset, input1Stride,
            input2, input2Offset, input2Stride,
            output, outputOffset, outputStride,
            length = length
        )
    }

    /**
     * There are no offsets and no unit-stride check here; only sourceStride == 2 is accepted. Any
     * other value, 1 included, throws IllegalArgumentException.
     */
    override fun copyStrided(destination: FloatArray, source: FloatArray, sourceStride: Int, length: Int) {
        require(sourceStride == 2) { "Optimised for stride = 2; other stride values are currently unsupported (stride = $sourceStride)" }
        _stridecpy_float_neon_stride2(src = source, dst = destination, length = length)
    }

    /**
     * There is no stride parameter and no check. Note the argument order: output and its offset
     * come before input.
     */
    override fun copyOffset(output: FloatArray, outputOffset: Int, input: FloatArray, inputOffset: Int, length: Int) {
        _vvsqrtf(output, outputOffset, input, inputOffset, length = length)
    }

    /**
     * The scalar is passed as _vDSP_vthres's threshold.
     */
    override fun scaleArrayOffset(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(inputStride, outputStride)
        _vDSP_vthres(
            input, inputOffset, inputStride, scalar,
            output, outputOffset, outputStride,
            length = length
        )
    }

    override fun subtractVectors(
        input1: FloatArray, input1Offset: Int, input1Stride: Int,
        input2: FloatArray, input2Offset: Int, input2Stride: Int,
        output: FloatArray, outputOffset: Int, outputStride: Int, length: Int,
    ) {
        // An interleaved pair layout within one array is accepted without the unit-stride check
        if (!(
                input1 == input2 &&
                        input1Offset == 0 && input2Offset == 1 &&
                        input1Stride == 2 && input2Stride == 2 &&
                        outputStride == 1 && input1.size >= (length * 2)
                )
        ) {
            // Kotlin's == on arrays compares identity, so the special layout applies only to one
            // shared array. For example, a size-8 array with length 4 skips the check because 8 >=
            // 8. With length 5 the check runs, and strides of 2 fail.
            checkUnitStrides(input1Stride, input2Stride, outputStride)
        }
        // input2 becomes null whenever it is the same array object as input1, even in a
        // unit-stride call that reached this point through the check. input2Offset is still
        // passed.
        _vDSP_zvmags(
            input1, input1Offset, input1Stride,
            if (input1 === input2) null else input2, input2Offset, input2Stride,
            output, outputOffset, outputStride,
            length = length
        )
    }

    /**
     * The scalar is passed to _vDSP_vsadd after both strides are checked.
     */
    override fun scaleArrayInPlace(input: FloatArray, inputOffset: Int, inputStride: Int, scalar: Float, output: FloatArray, outputOffset: Int, outputStride: Int, length: Int) {
        checkUnitStrides(inputStride, outputStride)
        _vDSP_vsadd(
            input, inputOffset, inputStride, scalar,
            output, outputOffset, outputStride,
            length = length
        )
    }

    /**
     * Delegates to the Kotlin implementation, so no stride check or native call happens and input
     * is modified in place by that code.
     */
    override fun negate(input: FloatArray, inputOffset: Int, inputStride: Int, length: Int) {
        VectorOpsImpl.negate(input, inputOffset, inputStride, length)
    }
}
