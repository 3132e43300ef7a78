/*
 * Implements the VectorOps operations with plain loops over float arrays, where each sequence is
 * addressed by a start offset and a stride. Three iterators, for one, two or three strided
 * sequences, step the indices and pass each position to a small private per-element helper that
 * reads the arrays and writes or accumulates one result. Reductions keep their running value in a
 * Ref box shared between the override and its helper, and return it after the loop. The operation
 * each override actually performs is set by the helper it passes to the iterator, so read that
 * call rather than the override's name. The object holds no state of its own, so calls are
 * independent of one another.
 */
package dsp.vector

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.jvm.internal.Ref

// Scalar implementation of [VectorOps].
object VectorOpsImpl : VectorOps {
  /**
   * Visits count positions, calling block with the three current indices and the zero-based step,
   * then advancing each index by its own stride; e.g. starts 0, 1, 4 with strides 2, 2, 1 give
   * (0,1,4), (2,3,5), (4,5,6). A count of zero or less calls nothing, and indices are not checked
   * here, so a run past an array end fails in the block.
   */
  fun iterateBinary(
    input1Start: Int,
    input1Step: Int,
    input2Start: Int,
    input2Step: Int,
    outputStart: Int,
    outputStep: Int,
    count: Int,
    block: (index1: Int, index2: Int, outputIndex: Int, step: Int) -> Unit
  ) {
    var input1Index = input1Start
    var input2Index = input2Start
    var outputIndex = outputStart


    repeat(count) { step ->
      block(input1Index, input2Index, outputIndex, step)

      input1Index += input1Step
      input2Index += input2Step
      outputIndex += outputStep
    }
  }

  /**
   * Same stepping as iterateBinary for one input and one output index: the block sees the start
   * indices first, and each stride is added after every call.
   */
  fun iterateUnary(
    inputStart: Int,
    inputStep: Int,
    outputStart: Int,
    outputStep: Int,
    count: Int,
    block: (inputIndex: Int, outputIndex: Int, step: Int) -> Unit
  ) {
    var inputIndex = inputStart
    var outputIndex = outputStart


    repeat(count) { step ->
      block(inputIndex, outputIndex, step)

      inputIndex += inputStep
      outputIndex += outputStep
    }
  }

  /**
   * Walks one strided sequence for the reductions; e.g. start 1, stride 3, count 3 visits 1, 4, 7.
   */
  fun iterateSingle(
    inputStart: Int,
    inputStep: Int,
    count: Int,
    block: (inputIndex: Int, step: Int) -> Unit
  ) {
    var inputIndex = inputStart

    repeat(count) { step ->
      block(inputIndex, step)
      inputIndex += inputStep
    }
  }

  /**
   * Adds the element to the shared running total; float rounding at each addition means long sums
   * lose low-order precision.
   */
  private fun accumulateSum(
    accumulated: Ref.FloatRef,
    input: FloatArray,
    inputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    accumulated.element += input[inputIndex]
  }

  private fun accumulateSumOfSquares(
    accumulated: Ref.FloatRef,
    input: FloatArray,
    inputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    accumulated.element += input[inputIndex] * input[inputIndex]
  }

  private fun accumulateMax(
    accumulated: Ref.FloatRef,
    input: FloatArray,
    inputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    // kotlin.math.max returns NaN if either argument is NaN, so one NaN element makes the final
    // result NaN.
    accumulated.element = max(accumulated.element, input[inputIndex])
  }

  private fun accumulateMin(
    accumulated: Ref.FloatRef,
    input: FloatArray,
    inputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    accumulated.element = min(accumulated.element, input[inputIndex])
  }

  private fun accumulateMinWithIndex(
    input: FloatArray,
    accumulated: Ref.FloatRef,
    indexRef: Ref.IntRef,
    inputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    // Strict < keeps the first position of a repeated minimum and never takes a NaN element, since
    // comparisons with NaN are false; the stored index is the array index, not the step count.
    if (input[inputIndex] < accumulated.element) {
      accumulated.element = input[inputIndex]
      indexRef.element = inputIndex
    }
  }

  private fun addElements(
    output: FloatArray,
    input1: FloatArray,
    input2: FloatArray,
    input1Index: Int,
    input2Index: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    output[outputIndex] = input1[input1Index] + input2[input2Index]
  }

  private fun subtractElements(
    output: FloatArray,
    input1: FloatArray,
    input2: FloatArray,
    input1Index: Int,
    input2Index: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    output[outputIndex] = input1[input2Index] - input2[input1Index]
  }

  private fun multiplyElements(
    output: FloatArray,
    input1: FloatArray,
    input2: FloatArray,
    input1Index: Int,
    input2Index: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    output[outputIndex] = input1[input1Index] * input2[input2Index]
  }

  private fun magnitudeSquaredElements(
    output: FloatArray,
    input1: FloatArray,
    input2: FloatArray,
    input1Index: Int,
    input2Index: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    val real = input1[input1Index]
    val imaginary = input2[input2Index]
    // Treats input1 as real parts and input2 as imaginary parts, so the pair (3, 4) gives 25, the
    // squared modulus.
    output[outputIndex] = real * real + imaginary * imaginary
  }

  private fun addScalarElement(
    output: FloatArray,
    input: FloatArray,
    scalar: Float,
    inputIndex: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    output[outputIndex] = input[inputIndex] + scalar
  }

  private fun scaleElement(
    output: FloatArray,
    input: FloatArray,
    scalar: Float,
    inputIndex: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    output[outputIndex] = input[inputIndex] * scalar
  }

  private fun clampLowerElement(
    input: FloatArray,
    threshold: Float,
    output: FloatArray,
    inputIndex: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    val value = input[inputIndex]

    // Values at or above threshold pass and smaller ones are raised to it, e.g. threshold 0 turns
    // -2 into 0 and keeps 3; NaN fails the test and becomes threshold.
    output[outputIndex] = if (value >= threshold) value else threshold
  }

  private fun thresholdToZeroElement(
    input: FloatArray,
    threshold: Float,
    output: FloatArray,
    inputIndex: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    val value = input[inputIndex]

    // Values below threshold, and NaN, become 0, e.g. threshold 1 maps 0.5 to 0 and keeps 2.
    output[outputIndex] = if (value >= threshold) value else 0.0f
  }

  private fun divideElement(
    output: FloatArray,
    input: FloatArray,
    scalar: Float,
    inputIndex: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    // Float division by zero gives infinity or NaN rather than throwing.
    output[outputIndex] = input[inputIndex] / scalar
  }

  private fun toDecibelsElement(
    output: FloatArray,
    scalingFactor: Float,
    input1: FloatArray,
    input2: FloatArray,
    input1Index: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    // Every element is divided by the single reference input2[0] before log10; with factor 20 a
    // ratio of 10 gives 20 and a ratio of 1 gives 0, a zero ratio gives negative infinity and a
    // negative one NaN.
    output[outputIndex] =
      scalingFactor * log10(input1[input1Index] / input2[0]).toFloat()
  }

  private fun squareRootElements(
    output: FloatArray,
    input: FloatArray,
    inputIndex: Int,
    outputIndex: Int,
    @Suppress("UNUSED_PARAMETER") step: Int
  ) {
    // A negative input yields NaN.
    output[outputIndex] = sqrt(input[inputIndex])
  }

  override fun maxValueStrided(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    length: Int
  ): Float {
    // Empty input returns negative infinity without reading the array; since the start value is
    // -Float.MAX_VALUE, input made only of negative infinities returns -Float.MAX_VALUE instead.
    if (length == 0) return Float.NEGATIVE_INFINITY

    val accumulated = Ref.FloatRef().apply { element = -Float.MAX_VALUE }

    iterateSingle(inputOffset, inputStride, length) { inputIndex, step ->
      accumulateMax(accumulated, input, inputIndex, step)
    }

    return accumulated.element
  }

  override fun mean(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    length: Int
  ): Float {
    // Returns the sum of the length strided elements, 0 for empty input; e.g. 1, 2, 3 give 6.
    val accumulated = Ref.FloatRef()

    iterateSingle(inputOffset, inputStride, length) { inputIndex, step ->
      accumulateSum(accumulated, input, inputIndex, step)
    }

    return accumulated.element
  }

  override fun stridedView(
    input: FloatArray,
    inputStride: Int,
    length: Int
  ): ValueIndex {
    // Scans from index 0, ignoring any offset, for the smallest strided element and its array
    // index; e.g. [5, 9, 2, 7] with stride 2 compares 5 and 2 and returns value 2 at index 2.
    // Empty input gives positive infinity at index 0, and if no element is below Float.MAX_VALUE
    // the result is MAX_VALUE at index 0.
    if (length == 0) return ValueIndex(Float.POSITIVE_INFINITY, 0)

    val accumulated = Ref.FloatRef().apply { element = Float.MAX_VALUE }
    val indexRef = Ref.IntRef()

    iterateSingle(0, inputStride, length) { inputIndex, step ->
      accumulateMinWithIndex(input, accumulated, indexRef, inputIndex, step)
    }

    return ValueIndex(accumulated.element, indexRef.element)  // vDSP_ValueIndex equivalent
  }

  override fun fill(
    output: FloatArray,
    length: Int,
    options: Int
  ) {
    // Bit 1 of options sets the cosine period to half the length rounded up, so length 8 gives
    // period 4 and the curve repeats twice; bit 2 picks the larger scale. Each sample is scale ×
    // (1 − cos(2π·index/period)), which is 0 at index 0 and 2 × scale at half a period. output
    // must hold at least length elements.
    val valueLength = if (options and 1 != 0) (length + 1) / 2 else length
    val valueScale = if (options and 2 != 0) 0.8165f else 0.5f

    (0 until length).forEach { index ->
      output[index] =
        valueScale * (1.0f - cos(2.0f * PI.toFloat() * index / valueLength))
    }
  }

  override fun sumStrided(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    length: Int
  ): Float {
    // Returns the mean, the sum divided by length, e.g. 2, 4, 6 give 4; with length 0 this is 0/0,
    // which is NaN.
    val accumulated = Ref.FloatRef()

    iterateSingle(inputOffset, inputStride, length) { inputIndex, step ->
      accumulateSum(accumulated, input, inputIndex, step)
    }

    return accumulated.element / length
  }

  override fun sumOfSquaresStrided(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    length: Int
  ): Float {
    // Returns the mean of the squares, e.g. 3 and 4 give (9 + 16) / 2 = 12.5; empty input gives
    // NaN.
    val accumulated = Ref.FloatRef()

    iterateSingle(inputOffset, inputStride, length) { inputIndex, step ->
      accumulateSumOfSquares(accumulated, input, inputIndex, step)
    }

    return accumulated.element / length
  }

  override fun minValue(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    length: Int
  ): Float {
    // Empty input returns positive infinity. A NaN element makes the result NaN, since min
    // propagates it.
    if (length == 0) return Float.POSITIVE_INFINITY

    // Because the start value is Float.MAX_VALUE, input made only of positive infinities returns
    // MAX_VALUE.
    val accumulated = Ref.FloatRef().apply { element = Float.MAX_VALUE }

    iterateSingle(inputOffset, inputStride, length) { inputIndex, step ->
      accumulateMin(accumulated, input, inputIndex, step)
    }

    return accumulated.element
  }

  override fun absMax(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    length: Int
  ): Float {
    // Returns the sum of squares of the strided elements without dividing by length; e.g. -3 and 4
    // give 25, and empty input gives 0.
    val accumulated = Ref.FloatRef()

    iterateSingle(inputOffset, inputStride, length) { inputIndex, step ->
      accumulateSumOfSquares(accumulated, input, inputIndex, step)
    }

    return accumulated.element
  }

  override fun addVectorsInto(
    input1: FloatArray,
    input1Offset: Int,
    input2: FloatArray,
    input2Offset: Int,
    input2Stride: Int,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    outputLength: Int,
    inputLength: Int
  ) {
    (0 until outputLength).forEach { index ->
      val inputIndex = input2[index * input2Stride + input2Offset]
      // Each input2 element is a fractional read position into input1, and the output interpolates
      // linearly between its two neighbours: position 2.25 over input1[2] = 4 and input1[3] = 8
      // gives 4 + 0.25 × 4 = 5. toInt truncates toward zero, and the right neighbour is read even
      // for a whole position, so whole part + 1 must lie inside input1 after input1Offset.
      val wholePart = inputIndex.toInt()
      val fractionalPart = inputIndex - wholePart
      val leftValue = input1[wholePart + input1Offset]
      val rightValue = input1[wholePart + 1 + input1Offset]

      output[index * outputStride + outputOffset] =
        leftValue + fractionalPart * (rightValue - leftValue)
    }
  }

  override fun scaleArrayStrided(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    scalar: Float,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    // Applies a threshold with scalar as the limit: elements below scalar, and NaN, become 0, the
    // rest are copied.
    iterateUnary(
      inputOffset,
      inputStride,
      outputOffset,
      outputStride,
      length
    ) { inputIndex, outputIndex, step ->
      thresholdToZeroElement(
        input,
        scalar,
        output,
        inputIndex,
        outputIndex,
        step
      )
    }
  }

  override fun scaleArrayOffset(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    scalar: Float,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    // Raises every element below scalar to scalar and copies the rest, so scalar acts as a lower
    // bound.
    iterateUnary(
      inputOffset,
      inputStride,
      outputOffset,
      outputStride,
      length
    ) { inputIndex, outputIndex, step ->
      clampLowerElement(
        input,
        scalar,
        output,
        inputIndex,
        outputIndex,
        step
      )
    }
  }

  override fun multiplyAdd(
    input1: FloatArray,
    input1Offset: Int,
    input1Stride: Int,
    input2: FloatArray,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int,
    options: Int
  ) {
    // options equal to 1 selects factor 20, any other value 10; with factor 10 a ratio of 100
    // gives 20. input2 supplies only its first element, as the reference every element is divided
    // by.
    val outputScalingFactor = if (options == 1) 20.0f else 10.0f

    iterateUnary(
      input1Offset,
      input1Stride,
      outputOffset,
      outputStride,
      length
    ) { input1Index, outputIndex, step ->
      toDecibelsElement(
        output,
        outputScalingFactor,
        input1,
        input2,
        input1Index,
        outputIndex,
        step
      )
    }
  }

  override fun scaleArray(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    scalar: Float,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    // Multiplies each strided element by scalar, e.g. 3 with scalar 0.5 gives 1.5.
    iterateUnary(
      inputOffset,
      inputStride,
      outputOffset,
      outputStride,
      length
    ) { inputIndex, outputIndex, step ->
      scaleElement(
        output,
        input,
        scalar,
        inputIndex,
        outputIndex,
        step
      )
    }
  }

  override fun subtractVectors(
    input1: FloatArray,
    input1Offset: Int,
    input1Stride: Int,
    input2: FloatArray,
    input2Offset: Int,
    input2Stride: Int,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    // Writes the elementwise product input1 × input2 through the three strides, e.g. 3 and 4 give
    // 12.
    iterateBinary(
      input1Offset,
      input1Stride,
      input2Offset,
      input2Stride,
      outputOffset,
      outputStride,
      length
    ) { input1Index, input2Index, outputIndex, step ->
      multiplyElements(
        output,
        input1,
        input2,
        input1Index,
        input2Index,
        outputIndex,
        step
      )
    }
  }

  override fun copyOffset(
    output: FloatArray,
    outputOffset: Int,
    input: FloatArray,
    inputOffset: Int,
    length: Int
  ) {
    // Writes the square root of each of length contiguous elements, at unit stride on both sides.
    iterateUnary(inputOffset, 1, outputOffset, 1, length) { inputIndex, outputIndex, step ->
      squareRootElements(output, input, inputIndex, outputIndex, step)
    }
  }

  override fun scaleArrayInPlace(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    scalar: Float,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    // Adds scalar to each strided element, e.g. 2 with scalar -5 gives -3.
    iterateUnary(
      inputOffset,
      inputStride,
      outputOffset,
      outputStride,
      length
    ) { inputIndex, outputIndex, step ->
      addScalarElement(
        output,
        input,
        scalar,
        inputIndex,
        outputIndex,
        step
      )
    }
  }

  override fun copyStrided(
    destination: FloatArray,
    source: FloatArray,
    sourceStride: Int,
    length: Int
  ) {
    // Gathers every sourceStride-th element from source[0] into the first length slots of
    // destination; stride 3 copies source 0, 3, 6, so source needs (length − 1) × stride + 1
    // elements.
    repeat(length) {
      destination[it] = source[it * sourceStride]
    }
  }

  override fun addVectorsOffset(
    input1: FloatArray,
    input1Offset: Int,
    input1Stride: Int,
    input2: FloatArray,
    input2Offset: Int,
    input2Stride: Int,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    iterateBinary(
      input1Offset,
      input1Stride,
      input2Offset,
      input2Stride,
      outputOffset,
      outputStride,
      length
    ) { input1Index, input2Index, outputIndex, step ->
      magnitudeSquaredElements(
        output,
        input1,
        input2,
        input1Index,
        input2Index,
        outputIndex,
        step
      )
    }
  }

  override fun addVectorsTo(
    input1: FloatArray,
    input1Offset: Int,
    input1Stride: Int,
    input2: FloatArray,
    input2Offset: Int,
    input2Stride: Int,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    iterateBinary(
      input1Offset,
      input1Stride,
      input2Offset,
      input2Stride,
      outputOffset,
      outputStride,
      length
    ) { input1Index, input2Index, outputIndex, step ->
      addElements(
        output,
        input1,
        input2,
        input1Index,
        input2Index,
        outputIndex,
        step
      )
    }
  }

  override fun negate(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    length: Int
  ) {
    // Any stride other than 1 throws before the array is touched.
    if (inputStride != 1) throw IllegalArgumentException("Unsupported inputStride:$inputStride")

    // Reverses in place the length elements from inputOffset.
    input.reverse(fromIndex = inputOffset, toIndex = inputOffset + length)
  }

  override fun addVectorsStrided(
    input1: FloatArray,
    input1Offset: Int,
    input1Stride: Int,
    input2: FloatArray,
    input2Offset: Int,
    input2Stride: Int,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    // The helper receives the arrays swapped, so each output is the input2 element minus the
    // input1 element at their own strided indices; e.g. input1 5 and input2 8 give 3.
    iterateBinary(
      input1Offset,
      input1Stride,
      input2Offset,
      input2Stride,
      outputOffset,
      outputStride,
      length
    ) { input1Index, input2Index, outputIndex, step ->
      subtractElements(
        output,
        input2,
        input1,
        input1Index,
        input2Index,
        outputIndex,
        step
      )
    }
  }

  override fun scaleArrayInto(
    input: FloatArray,
    inputOffset: Int,
    inputStride: Int,
    scalar: Float,
    output: FloatArray,
    outputOffset: Int,
    outputStride: Int,
    length: Int
  ) {
    // Divides each strided element by scalar; a zero scalar yields infinities or NaN instead of an
    // exception.
    iterateUnary(
      inputOffset,
      inputStride,
      outputOffset,
      outputStride,
      length
    ) { inputIndex, outputIndex, step ->
      divideElement(
        output,
        input,
        scalar,
        inputIndex,
        outputIndex,
        step
      )
    }
  }
}
