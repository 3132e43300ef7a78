/*
 * Hides content while keeping its measured size in the layout, by skipping placement and passing a
 * flag-derived alpha.
 */
package app.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.layout
import util.select as toFloat

fun Modifier.invisibleLayout(invisible: Boolean): Modifier {
    return alpha((!invisible).toFloat()).layout { measurable, constraints ->
        val placeable = measurable.measure(constraints.copyMaxDimensions())
        layout(width = placeable.width, height = placeable.height) {
            // The size is still reported when invisible, so space stays reserved, but an unplaced
            // child draws nothing and gets no input.
            if (!invisible) {
                placeable.place(0, 0)
            }
        }
    }
}

fun Modifier.visibilityLayout(visible: Boolean): Modifier {
    return invisibleLayout(invisible = !visible)
}
