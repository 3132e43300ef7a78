package widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp

import java.util.ArrayList

import kotlin.math.roundToInt

import util.isLastIndex

/**
 * A row that lays out its components side by side. When they don't fit into the bounded width,
 * they are spread over it and may overlap. Not scrollable.
 *
 * @param spacing space between the components when they all fit into the width
 * @param reversed places the components in reverse order, so earlier ones are drawn on top
 * @param centered when they all fit, the row takes the full width and centres them in it
 */
@Composable
fun StackRow(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    spacing: Dp = 0.dp,
    reversed: Boolean = false,
    centered: Boolean = false,
    content: @Composable () -> Unit
) {
    val measurePolicy = remember(spacing, horizontalAlignment, reversed, centered) {
        MeasurePolicy { measureables, constraints ->
            if (measureables.isEmpty()) return@MeasurePolicy layout(
                constraints.minWidth,
                constraints.minHeight,
            ) {}
            if (!constraints.hasBoundedWidth)
                error("Width must bounded to explict size. StackRow isn't designed to be scrollable!")
            val spacingPx = spacing.toPx()
            val maxWidth = constraints.maxWidth
            val placeables = ArrayList<Placeable>(measureables.size).apply {
                measureables.forEach {
                    // Children may be narrower than the row's minimum width. Height constraints
                    // pass through unchanged.
                    this.add(it.measure(constraints.copy(minWidth = 0)))
                }
            }
            var currentX = 0f
            var totalWidth = 0f
            placeables.forEach { placeable ->
                totalWidth = if (totalWidth == 0f) placeable.width.toFloat() else {
                    totalWidth + spacingPx + placeable.width
                }
            }
            val isWidthSufficient = totalWidth <= maxWidth
            // The tallest child is the space used for vertical alignment.
            val maxHeight = placeables.maxOf { it.height } //checked not empty
            val width = constraints.constrainWidth(if (isWidthSufficient && !centered) totalWidth.roundToInt() else maxWidth)
            val height = constraints.constrainHeight(maxHeight)
            val endOfLastElement = maxWidth - placeables.last().width
            // When the children overflow, each start is this step apart: maxWidth 300, last child
            // 60 wide, 5 children gives 240 / 4 = 60 px. With one child it is never used, because
            // the last child is placed at the right edge.
            val spaceBetweenElements = (endOfLastElement.coerceAtLeast(0)) / (placeables.size - 1f)
            if (centered && isWidthSufficient) currentX = (width - totalWidth) / 2f
            val alignmentLocal = horizontalAlignment
            val offsetPositions = placeables.mapIndexed { i: Int, placeable: Placeable ->
                val alignVertical = alignmentLocal.align(placeable.height, maxHeight)
                val x = when {
                    // Pinning the last child to the right edge keeps rounding of currentX from
                    // leaving it short of the edge.
                    placeables.isLastIndex(i) && !isWidthSufficient -> width - placeable.width
                    else -> currentX.roundToInt()
                }
                currentX += if (isWidthSufficient) placeable.width + spacingPx else spaceBetweenElements
                IntOffset(x, alignVertical)
            }

            layout(width, height) {
                placeables.indices.forEach { i ->
                    val index = if (reversed) placeables.size - i - 1 else i
                    placeables[index].place(offsetPositions[index])
                }
            }
        }
    }
    Layout(
        content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )

}
