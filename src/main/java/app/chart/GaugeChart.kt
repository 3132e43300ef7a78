/*
 * Draws a gauge on a square canvas and can overlay caller content. A remembered GaugeArc gets the
 * current data on each composition and draws itself. The content runs in a GaugeBoxScope that
 * holds the available size and the offsets that centre the indicator square.
 */
package app.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.modifier.sizeToSquare
import kotlin.ranges.coerceAtLeast

@Composable
fun GaugeChart(
    data: GaugeChartData,
    indicator: GaugeIndicator,
    style: ArcStyle,
    modifier: Modifier = Modifier,
    geometry: GaugeChartGeometry = GaugeChartGeometry.DEFAULT,
    innerRing: GaugeInnerRing? = null,
    alignment: Alignment = Alignment.Center,
    content: @Composable (GaugeScope.() -> Unit)? = null
) {
    // The arc is rebuilt only when one of these keys changes; data is not a key, so value updates
    // reuse the same arc.
    val gauge = remember(style, geometry, indicator, innerRing) {
        GaugeArc(style, geometry, indicator, innerRing)
    }
    // Runs on every recomposition, so the arc holds the latest data before the canvas draws.
    gauge.setState(data)
    Box(modifier = modifier, contentAlignment = alignment) {
        BoxWithConstraints(contentAlignment = Alignment.Center) {
            // The offscreen layer gives the canvas its own compositing layer; draw runs before
            // drawBackground.
            Canvas(
                modifier = Modifier.size(GaugeChartDefaults.defaultSize)
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                    .sizeToSquare()
            ) { with(gauge) { draw(this@Canvas); drawBackground() } }

            if (content != null) {
                // Centre the content square inside the available space
                val contentSize = min(maxWidth, maxHeight).times(gauge.getIndicatorSpace())
                // Clamped so content larger than the space gets a zero offset instead of a
                // negative one.
                val contentStartX = ((maxWidth - contentSize) / 2).coerceAtLeast(0.dp)
                val contentStartY = ((maxHeight - contentSize) / 2).coerceAtLeast(0.dp)

                // Width and height are the full available area, not the content square.
                val gaugeScope = GaugeBoxScope(
                    scope = this,
                    width = maxWidth.value,
                    height = maxHeight.value,
                    offsetX = contentStartX.value,
                    offsetY = contentStartY.value
                )
                content.invoke(gaugeScope)
            }
        }
    }
}
