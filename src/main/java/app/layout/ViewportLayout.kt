/*
 * Shows a window onto one child: the child is measured to exactly the viewport's size and shifted
 * by the negated viewport left and top, while the layout itself takes the incoming maximum size.
 * The measure policy is remembered per inspection flag and viewport, so a new viewport builds a
 * new policy. With no children the layout takes the minimum constraints and places nothing, and
 * with more than one it throws.
 */
package app.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import kotlin.math.roundToInt

@Composable
fun ViewportLayout(viewport : Rect, modifier: Modifier = Modifier, content : @Composable () -> Unit) {
    // Inspection mode is true in tooling previews; it enables the case where a zero viewport gives
    // the child the full space.
    val allowOverflow = LocalInspectionMode.current
    val measurePolicy = remember(allowOverflow, viewport) {
        object : MeasurePolicy {

            private fun emptyPlacement(placementScope: PlacementScope) = Unit

            private fun placeChild(placeable: Placeable, viewport : Rect, placementScope: PlacementScope) {
                with(placementScope) {
                    // The child is shifted by the negated viewport offsets. For example, left = 40
                    // places it at x = -40.
                    placeable.place(
                        x = -viewport.left.toInt(),
                        y = -viewport.top.toInt()
                    )
                }
            }

            override fun MeasureScope.measure(measurables : List<Measurable>, constraints : Constraints) : MeasureResult = if (measurables.isEmpty()) {
                layout(constraints.minWidth, constraints.minHeight) {
                    emptyPlacement(this)
                }
            } else {
                // singleOrNull yields null for two or more measurables, which reaches the error
                // below.
                measurables.singleOrNull()?.let { placeable ->
                    val maxWidth = constraints.maxWidth
                    val maxHeight = constraints.maxHeight
                    // When overflow is allowed and viewport equals Rect.Zero, the child gets
                    // maxWidth. Otherwise it gets the viewport extent rounded.
                    val width: Int = if (allowOverflow && viewport == Rect.Zero) maxWidth else (viewport.right - viewport.left).roundToInt()
                    val height: Int = if (allowOverflow && viewport == Rect.Zero) maxHeight else (viewport.bottom - viewport.top).roundToInt()
                    // Setting min and max to the same values forces the child to exactly width by
                    // height.
                    val childConstraints = constraints.copy(
                        minWidth = width,
                        maxWidth = width,
                        minHeight = height,
                        maxHeight = height
                    )
                    val contentPlaceable = placeable.measure(childConstraints)
                    // The container reports the maximum size, not the child's, so the child may be
                    // larger or smaller than the area it is shown in.
                    layout(maxWidth, maxHeight) {
                        placeChild(contentPlaceable, viewport, this)
                    }
                } ?: error("ViewportLayout is designed to have single composable, has:${measurables.size}")
            }
        }
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
