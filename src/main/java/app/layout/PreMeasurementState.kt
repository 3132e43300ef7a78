/*
 * A mutable scope object that measureWithPreMeasurement rewrites on every measure pass. Its
 * initial values hold only until the first pass, and its fields are plain properties, not snapshot
 * state.
 */
package app.layout

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

class PreMeasurementState : BoxWithPreMeasurementScope {

    override var childConstraints: Map<Any?, IntSize> = emptyMap()

    var constraints: Constraints = Constraints()
    var containerWidth: Dp = 0.dp
    var containerHeight: Dp = 0.dp
    override var maxWidth: Dp = 0.dp
    var maxHeight: Dp = 0.dp
}
