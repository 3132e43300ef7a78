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
import j3.a2_2
import androidx.compose.ui.Modifier
import q2.g_2
import w30.d_2

@Composable
fun ViewportLayout(viewport : g_2, modifier: Modifier = Modifier, content : @Composable () -> Unit) {
    val allowOverflow = a2_2.a().current
    // The policy is keyed on allowOverflow and viewport, so it is rebuilt when either one changes.
    val measurePolicy = remember(allowOverflow, viewport) {
        object : MeasurePolicy {

            private fun emptyPlacement(placementScope: PlacementScope) = Unit

            private fun placeChild(placeable: Placeable, viewport : g_2, placementScope: PlacementScope) {
                with(placementScope) {
                    // The child is shifted by the negated viewport offsets. For example, n() = 40
                    // places it at x = -40.
                    placeable.s(
                        x = -viewport.n().toInt(),
                        y = -viewport.q().toInt()
                    )
                }
            }

            /**
             * With no children, nothing is placed.
             */
            override fun MeasureScope.c(measurables : List<Measurable>, constraints : Constraints) : MeasureResult = if (measurables.isEmpty()) {
                layout(constraints.n(), constraints.m()) {
                    emptyPlacement(this)
                }
            } else {
                // With more than one child, singleOrNull returns null and the error below is
                // thrown.
                measurables.singleOrNull()?.let { placeable ->
                    val maxWidth = constraints.l()
                    val maxHeight = constraints.k()
                    // When overflow is allowed and viewport equals g_2.e.a(), the child gets
                    // maxWidth. Otherwise it gets the viewport extent passed through d_2.f.
                    val width: Int = if (allowOverflow && viewport == g_2.e.a()) maxWidth else d_2.f(viewport.o() - viewport.n())
                    val height: Int = if (allowOverflow && viewport == g_2.e.a()) maxHeight else d_2.f(viewport.i() - viewport.q())
                    // Equal min and max force the child to exactly width by height.
                    val childConstraints = constraints.c(
                        minWidth = width,
                        maxWidth = width,
                        minHeight = height,
                        maxHeight = height
                    )
                    val contentPlaceable = placeable.j0(childConstraints)
                    // The reported size is maxWidth by maxHeight whatever the child's size.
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
