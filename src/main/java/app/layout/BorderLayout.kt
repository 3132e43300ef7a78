/*
 * Arranges the children of a Compose layout around a central rectangle, with each child's region
 * chosen by the alignment it sets through the align modifier. The measure policy first measures
 * the edge-aligned children to learn how much width and height they occupy. It subtracts those
 * totals and the content padding from the bounded maximum size to get the center rectangle. It
 * then measures every child again against constraints tied to that rectangle. Placement is handed
 * to each alignment's align, and alignments reach the policy as parent data read by boxChildData.
 */
package app.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.layout.Alignment.Companion.Center
import app.layout.Alignment.Companion.Start
import app.layout.Alignment.Companion.Top
import app.layout.Alignment.Companion.Unspecified
import app.layout.Alignment.HorizontalAlignment
import app.layout.Alignment.VerticalAlignment
import compose.ext.horizontalPadding
import compose.ext.verticalPadding

/**
 * Takes its size from the incoming maximum constraints, not from its children, so it needs at
 * least one bounded side.
 */
@Composable
public fun BorderLayout(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    propagateMinConstraints: Boolean = false,
    content: @Composable ChildAligner.() -> Unit
) {
    // Keyed on both settings, so the policy is rebuilt only when one of them changes;
    // layoutDirection is read from the MeasureScope on each pass.
    val measurePolicy = remember(propagateMinConstraints, contentPadding) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {

                // Without children the layout takes the minimum size.
                if (measurables.isEmpty()) return layout(
                    constraints.minWidth,
                    constraints.minHeight
                ) { }

                // An unbounded side falls back to the maximum of the other side.
                val relaxedConstraints = constraints.copy(
                    maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.maxHeight,
                    maxHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.maxWidth
                )

                // Fails only when both sides are unbounded. For example, an unbounded width with
                // maxHeight 800 becomes 800 wide and passes.
                check(relaxedConstraints.hasBoundedWidth && relaxedConstraints.hasBoundedHeight)
                {
                    "BorderLayout must have bounded sizes, it's probably in scrollable container, set the exact size! constraints:${relaxedConstraints}"
                }

                // When false, the first pass lets edge children be smaller than the incoming
                // minimum size.
                val params = when {
                    propagateMinConstraints -> relaxedConstraints
                    else -> relaxedConstraints.copy(
                        minWidth = 0,
                        minHeight = 0
                    )
                }

                // A child with no BorderLayoutChildData, or with another parent data type, is
                // treated as Unspecified.
                val alignments = measurables.map { it.boxChildData?.alignment ?: Unspecified }

                // Center and unspecified children are left out of the first measurement.
                val placeables = arrayOfNulls<Placeable>(measurables.size)
                measurables.forEachIndexed { i, measurable ->
                    val alignment = alignments[i]
                    placeables[i] =
                        if (alignment == Center || alignment == Unspecified)
                            // The null is a placeholder; every slot is filled by the second
                            // measurement.
                            null
                        else
                            measurable.measure(params)
                }

                // withDefault only affects getValue, so reads must go through getValue to get 0
                // for an absent alignment.
                val alignmentSizeMap = LinkedHashMap<Alignment?, Int>().withDefault { 0 }

                placeables.forEachIndexed { i, placeable ->
                    if (placeable != null) {
                        val alignment = alignments[i]
                        // Adds each child's measuredSize to the running total for its alignment,
                        // so two children with the same alignment stack their sizes.
                        alignmentSizeMap[alignment] =
                            alignmentSizeMap.getValue(alignment) + (alignment?.measuredSize(placeable)
                                ?: 0)
                    }
                }

                // Center and Unspecified slots are still null here, so only edge children add
                // width.
                val horizontalWidthSum = run {
                    var width = 0
                    placeables.forEachIndexed { i, placeable ->
                        when (alignments[i]) {
                            is HorizontalAlignment -> width += placeable?.width ?: 0
                        }
                    }
                    width
                }

                // The heights of the horizontal children are read but not used.
                placeables.forEachIndexed { i, placeable ->
                    when (alignments[i]) {
                        is HorizontalAlignment -> placeable?.height
                    }
                }

                // Totals the heights of the vertical edge children from the first pass, used below
                // to shrink the center height.
                val verticalHeightSum = run {
                    var height = 0
                    placeables.forEachIndexed { i, placeable ->
                        when (alignments[i]) {
                            is VerticalAlignment -> height += placeable?.height ?: 0
                        }
                    }
                    height
                }


                val maxWidth = relaxedConstraints.maxWidth
                val maxHeight = relaxedConstraints.maxHeight

                // The Start and Top totals shift the center rectangle right and down from the
                // padded origin.
                val leftWidth = alignmentSizeMap.getValue(Start).coerceAtLeast(0)
                val start = contentPadding.calculateStartPadding(layoutDirection).roundToPx()
                val topHeight = alignmentSizeMap.getValue(Top).coerceAtLeast(0)
                val top = contentPadding.calculateTopPadding().roundToPx()
                // For example, Start children totalling 100 px with 16 px start padding put the
                // center's left edge at x = 116.
                val centerOffset = IntOffset(leftWidth + start, topHeight + top)

                // For example, maxWidth 400, horizontal children 150 wide and 32 px of horizontal
                // padding give a center width of 218. Any negative result is clamped to 0.
                val centerWidth = (maxWidth /* max width */ -
                        horizontalWidthSum - /* occupied widths of the horizontal children */
                        contentPadding.horizontalPadding()
                            .roundToPx() /* outer padding/inset */).coerceAtLeast(0)
                val centerHeight = (maxHeight - verticalHeightSum /* occupied heights of the vertical children */ -
                        contentPadding.verticalPadding()
                            .roundToPx() /* outer padding/inset */).coerceAtLeast(0)
                val centerRect = IntRect(centerOffset, IntSize(centerWidth, centerHeight))

                // Every child is measured again against the area that belongs to its alignment.
                measurables.forEachIndexed { i, measurable ->
                    val childConstraints = when (alignments[i]) {
                        // A centered child is forced to exactly the center rectangle's size.
                        Center -> Constraints(
                            minWidth = centerRect.width,
                            maxWidth = centerRect.width,
                            minHeight = centerRect.height,
                            maxHeight = centerRect.height
                        )

                        // An unspecified child keeps the incoming minimum sizes, whatever
                        // propagateMinConstraints is set to.
                        Unspecified -> relaxedConstraints

                        is HorizontalAlignment -> Constraints(
                            minWidth = 0,
                            maxWidth = maxWidth,
                            minHeight = centerRect.height,
                            maxHeight = centerRect.height
                        )

                        is VerticalAlignment -> Constraints(
                            minWidth = centerRect.width,
                            maxWidth = centerRect.width,
                            minHeight = 0,
                            maxHeight = maxHeight
                        )

                        else -> throw IllegalStateException("Unhandled case, alignment:${alignments.getOrNull(i)}")
                    }
                    // This result replaces any first-pass Placeable, so placement uses sizes from
                    // these constraints.
                    placeables[i] = measurable.measure(childConstraints)
                }

                // The layout always reports the relaxed maximum size, even when the children are
                // smaller.
                return layout(maxWidth, maxHeight) {
                    placeables.forEachIndexed { i, placeable ->
                        placeable as Placeable
                        // The position comes entirely from the child's alignment, given the child
                        // size, the layout size, the center rectangle and the layout direction.
                        placeable.place(
                            alignments[i].align(
                                IntSize(placeable.width, placeable.height),
                                IntSize(maxWidth, maxHeight),
                                centerRect,
                                layoutDirection
                            )
                        )
                    }
                }
            }
        }
    }
    // Runs content with BoxAligner as its receiver, so the align modifier is available to direct
    // children.
    Layout(
        content = { BoxAligner.content() },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * Retrieves the [[BorderLayoutChildData]] of this layout children
 */
private val Measurable.boxChildData: BorderLayoutChildData?
    get() {
        // parentData holds whatever the child's modifiers put there. Only a BorderLayoutChildData
        // is accepted; anything else yields null.
        val data = parentData
        return if (data is BorderLayoutChildData) data else null
    }
