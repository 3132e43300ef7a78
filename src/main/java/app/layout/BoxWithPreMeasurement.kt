/*
 * Lays out children in a box after first measuring a separate group of children whose sizes the
 * main content can read. Each measure pass writes the incoming constraints into a remembered
 * PreMeasurementState, measures the pre-measure content and records its sizes by layoutId. It then
 * subcomposes the main content with that state as its receiver scope. Both groups share one
 * constraint, the box takes the largest child size on each axis, and every child is placed by the
 * given alignment.
 */
package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun BoxWithPreMeasurement(
    preMeasureContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    includePreMeasured: Boolean = true,
    content: @Composable BoxWithPreMeasurementScope.() -> Unit
) {
    // remember keeps one state object across recompositions, so content always receives the same
    // scope instance while its fields are rewritten on each measure pass.
    val state = remember { PreMeasurementState() }
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = { constraints ->
        measureWithPreMeasurement(
            state,
            constraints,
            propagateMinConstraints,
            preMeasureContent,
            content,
            includePreMeasured,
            alignment
        )
    }

    SubcomposeLayout(
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * The order of steps matters because the main content reads the state during its own
 * subcomposition, so every state field must be written before slot 1 is subcomposed.
 */
private fun SubcomposeMeasureScope.measureWithPreMeasurement(
    state: PreMeasurementState,
    constraints: Constraints,
    propagateMinConstraints: Boolean,
    preMeasureContent: @Composable () -> Unit,
    content: @Composable BoxWithPreMeasurementScope.() -> Unit,
    includePreMeasured: Boolean,
    alignment: Alignment
): MeasureResult {
    state.constraints = constraints
    state.containerWidth = constraints.minWidth.toDp()
    // An unbounded maximum is reported as Dp.Infinity, so content can test for it.
    state.maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth.toDp() else Dp.Infinity
    state.containerHeight = constraints.minHeight.toDp()
    state.maxHeight = if (constraints.hasBoundedHeight) constraints.maxHeight.toDp() else Dp.Infinity
    // With propagateMinConstraints false the minimums drop to zero, so children may be smaller
    // than the box; for example min 100x50 with max 300x200 becomes 0..300 by 0..200.
    val looseConstraints =
        if (propagateMinConstraints) constraints else constraints.copy(minWidth = 0, minHeight = 0)

    // Slot ids 0 and 1 keep the two groups of children apart across passes; each measurable is
    // paired with its layoutId so its size can be keyed by it.
    val preMeasuredPlaceables = subcompose(0, preMeasureContent).map {
        it.measure(looseConstraints) to it.layoutId
    }

    // Sizes of the pre-measured children that carry a layoutId, keyed by that id
    state.childConstraints = preMeasuredPlaceables
        .filter { it.second != null }
        .associate { (placeable, layoutId) -> layoutId to IntSize(placeable.width, placeable.height) }

    // This runs after childConstraints is set, so preMeasureChildSize calls inside content see the
    // sizes from this same pass.
    val contentPlaceables = subcompose(1) {
        content(state)
    }

    val placeables = arrayListOf<Placeable>()
    // When includePreMeasured is false, the pre-measured children are measured but never placed,
    // and they do not affect the box size.
    if (includePreMeasured) {
        placeables.addAll(preMeasuredPlaceables.map { it.first })
    }
    placeables.addAll(contentPlaceables.map {
        it.measure(looseConstraints)
    })

    // Find the maximum values for width and height
    var maxRequiredHorizontal = constraints.minWidth
    // Each axis takes its own maximum, so a wide child and a tall child together set both
    // dimensions. With no children the layout takes the minimum size.
    var maxRequiredVertical = constraints.minHeight

    // Example: with min 0x0 and children of 120x40 and 80x90, the box becomes 120x90.
    for (placeable in placeables) {
        maxRequiredHorizontal = maxOf(maxRequiredHorizontal, placeable.width)
        maxRequiredVertical = maxOf(maxRequiredVertical, placeable.height)
    }

    return layout(maxRequiredHorizontal, maxRequiredVertical) {
        placeChildren(
            placeables,
            alignment,
            IntSize(maxRequiredHorizontal, maxRequiredVertical),
            this,
            layoutDirection
        )
    }
}

/**
 * Each child's offset comes from the alignment applied to its own size within the box size. The
 * layout direction is passed so start and end alignments mirror in right-to-left layouts; for
 * example Center puts a 40x20 child in a 100x100 box at (30, 40).
 */
private fun placeChildren(
    placeables: List<Placeable>,
    alignment: Alignment,
    space: IntSize,
    placementScope: Placeable.PlacementScope,
    layoutDirection: LayoutDirection
) {
    placeables.forEach { placeable ->
        val position = alignment.align(
            IntSize(placeable.width, placeable.height),
            space,
            layoutDirection
        )
        with(placementScope) {
            placeable.place(position)
        }
    }
}
