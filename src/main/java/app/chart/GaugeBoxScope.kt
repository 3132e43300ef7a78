/*
 * Delegates everything to a BoxScope and adds the gauge's size and centring offsets in dp.
 */
package app.chart

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

class GaugeBoxScope(
    scope: BoxScope,
    width: Float,
    height: Float,
    offsetX: Float,
    offsetY: Float
) : GaugeScope, BoxScope by scope {
    override val size = DpSize(width.dp, height.dp)
    /**
     * Each offset is applied to both sides of its axis.
     */
    val dpSize = PaddingValues(horizontal = offsetX.dp, vertical = offsetY.dp)
}
