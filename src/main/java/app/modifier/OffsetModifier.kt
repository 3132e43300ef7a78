package app.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * A modifier that measures the content with the incoming constraints and places it
 * at an offset computed by [offsetProvider].
 *
 * @param offsetProvider A lambda that calculates the offset (as an IntOffset)
 *   based on the measured size of the content and the available availableConstraints.
 *
 * @return A modifier that adjusts the position of the content being measured based on
 *         the provided offset.
 */
fun Modifier.layoutWithOffset(
  offsetProvider: (size: IntSize, availableConstraints: Constraints) -> IntOffset
): Modifier {
  // The content keeps its measured size. The offset only moves where it is placed, so the parent
  // sees unchanged bounds.
  return layout { measurable, availableConstraints ->
    val result = offsetLayout(offsetProvider, measurable, availableConstraints)
    result
  }
}

/**
 * Measures the content being laid out and applies the calculated offset using
 * [layout].
 */
private fun MeasureScope.offsetLayout(
  offsetProvider: (IntSize, Constraints) -> IntOffset,
  measurable: Measurable,
  availableConstraints: Constraints
): MeasureResult {
  // Measured with the incoming constraints unchanged, so the offset never alters the content's
  // size.
  val placeable = measurable.measure(availableConstraints)
  // The reported size is the content's own size. An offset can therefore draw the content outside
  // these bounds.
  return layout(placeable.width, placeable.height) {
    placeWithOffset(offsetProvider, placeable, availableConstraints)
  }
}

/**
 * Places the content with the offset provided by [offsetProvider].
 */
private fun Placeable.PlacementScope.placeWithOffset(
  offsetProvider: (IntSize, Constraints) -> IntOffset,
  placeable: Placeable,
  availableConstraints: Constraints
) {
  // The provider receives the measured size and the same constraints used to measure.
  val offset = offsetProvider(
    IntSize(placeable.width, placeable.height),
    availableConstraints
  )
  placeable.placeRelative(offset.x, offset.y)
}

/**
 * A modifier that offsets its content on the X-axis so that its center lies at a
 * relative position of the available width.
 *
 * @param offsetX The relative position of the content's center as a fraction of the
 *   available width (default is 0f).
 * @param allowOverflow Whether the content may extend beyond the bounds of the container
 *   (default is false).
 *
 * @return A modifier that offsets the content on the X-axis by the specified fraction of the
 *         available width.
 */
public fun Modifier.offsetX(
  offsetX: Float = 0f,
  allowOverflow: Boolean = false
): Modifier = layoutWithOffset { size, availableConstraints ->
  computeOffsetX(offsetX, allowOverflow, size, availableConstraints)
}

/**
 * Computes the X-axis offset for the content based on the relative offset.
 */
private fun computeOffsetX(
  relativeOffsetX: Float,
  allowOverflow: Boolean,
  size: IntSize,
  availableConstraints: Constraints
): IntOffset {
  val contentWidth = size.width
  val availWidth = availableConstraints.maxWidth
  // Centers the content at the fraction, e.g. maxWidth 300, fraction 0.5, width 100 gives 150 - 50
  // = 100. Odd widths round the half down.
  val targetOffsetX = (availWidth * relativeOffsetX).roundToInt() - contentWidth / 2
  val finalOffsetX =
    if (!allowOverflow) {
      // Keeps the content inside [0, availWidth - contentWidth], e.g. fraction 1.0 gives 250,
      // clamped to 200. Content wider than the space is pinned to 0 because the lower bound is
      // applied last.
      targetOffsetX.coerceAtMost(availWidth - contentWidth)
        .coerceAtLeast(0)
    } else {
      targetOffsetX
    }
  return IntOffset(finalOffsetX, 0)
}

/**
 * A modifier that offsets its content on the Y-axis so that its center lies at a
 * relative position of the available height.
 *
 * @param offsetY The relative position of the content's center as a fraction of the
 *   available height.
 * @param allowOverflow Whether the content may extend beyond the bounds of the container.
 *
 * @return A modifier that offsets the content on the Y-axis by the specified fraction of the
 *         available height.
 */
public fun Modifier.offsetY(
  offsetY: Float,
  allowOverflow: Boolean
): Modifier = layoutWithOffset { size, availableConstraints ->
  computeOffsetY(offsetY, allowOverflow, size, availableConstraints)
}

/**
 * Computes the Y-axis offset for the content based on the relative offset.
 */
private fun computeOffsetY(
  relativeOffsetY: Float,
  allowOverflow: Boolean,
  size: IntSize,
  availableConstraints: Constraints
): IntOffset {
  val contentHeight = size.height
  val availHeight = availableConstraints.maxHeight
  // Same centering as computeOffsetX, applied to the available height.
  val targetOffsetY = (availHeight * relativeOffsetY).roundToInt() - contentHeight / 2
  val finalOffsetY =
    if (!allowOverflow) {
      // Clamped to [0, availHeight - contentHeight]. Oversized content is pinned to 0 because
      // coerceAtLeast runs last.
      targetOffsetY.coerceAtMost(availHeight - contentHeight)
        .coerceAtLeast(0)
    } else {
      targetOffsetY
    }
  // Only the Y axis moves; X stays 0.
  return IntOffset(0, finalOffsetY)
}
