/*
 * Draws a gauge as a Compose chart layer: a track of filled wedges or stroked arcs, an indicator
 * wedge at the current value, and an optional inner ring with a divider wedge. drawForeground
 * measures the draw area and caches stroke widths, sizes and radii in private fields.
 * drawBackground reads GaugeChartData from observable state and paints with those cached values,
 * so its geometry follows the last drawForeground call. Gradient tracks have their colour stops
 * remapped from sweep fractions to whole-circle positions before they reach a sweep gradient.
 */
package app.chart

import chart2.ChartLayer
import chart2.NormalizedScaling
import kotlin.math.min
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.BlendMode

internal class GaugeArc(
    private val style: ArcStyle,
    private val geometry: GaugeChartGeometry,
    private val indicator: GaugeIndicator,
    private val innerRing: GaugeInnerRing?,
) : ChartLayer(), NormalizedScaling {
    /**
     * Held in Compose snapshot state, so setState replaces the whole data object and reads made
     * while drawing are observed; it starts at GaugeChartData.DEFAULT.
     */
    private val state = mutableStateOf(GaugeChartData.DEFAULT)

    fun getState(): GaugeChartData = state.value

    fun setState(data: GaugeChartData) {
        state.value = data
    }

    /**
     * The fields below are written only by drawForeground and read while drawing the background;
     * until it runs they keep these zero or default values.
     */
    private var strokeWidth = 0f
    private var ringStroke: DrawStyle = Stroke(width = 3f)
    private var ringOffset = 0f
    /**
     * Half the track stroke, used to inset stroked arcs; it is set only for StrokeArc.
     */
    private var ringStrokeHalf = 0f
    private var indicatorOffset = 0f
    private var innerRingSize = Size.Zero
    private var arcSize = Size.Zero

    /**
     * Fraction of the smaller side left inside the track and the inner ring's stroke and divider,
     * clamped to 0..1, and 0 without an inner ring. StrokeArc counts its stroke twice, once per
     * side, and PieSector once. Example: StrokeArc stroke 0.1, ring 0.05 and divider 0.1 give 1 -
     * 0.2 - 0.1 - 0.1 = 0.6.
     */
    fun getIndicatorSpace(): Float {
        val ring = innerRing ?: return 0f
        val strokes = when (val s = style) {
            is ArcStyle.PieSector -> s.trackWidthFraction
            is ArcStyle.StrokeArc -> s.strokeWidthFraction * 2
        }
        return (1f - strokes - ring.ringWidthFraction * 2 - ring.dividerFraction).coerceIn(
            0f, 1f
        )
    }

    override fun DrawScope.drawBackground() {
        val data = getState()

        when (style) {
            is ArcStyle.PieSector -> drawTrack(this, data.track)


            is ArcStyle.StrokeArc -> drawSegments(this, data, style)
        }

        // Order matters: the divider wedge and the indicator go over the track, then the ring
        // outline, and the cleared disc comes last so it erases the centres of everything drawn
        // before it.
        innerRing?.let { drawInnerRingCentered(this, it) }
        drawIndicator(this, data.indicator)
        innerRing?.let {
            drawInnerRing(this, it)
            drawIndicatorRing(this)
        }
    }


    override fun DrawScope.drawForeground() {
        val minDim = min(size.width, size.height)

        when (style) {
            is ArcStyle.PieSector -> strokeWidth = style.trackWidthFraction.scaleValue(minDim)

            is ArcStyle.StrokeArc -> {
                strokeWidth = style.strokeWidthFraction.scaleValue(minDim)
                ringStrokeHalf = strokeWidth / 2f
                // Shrinking by a full stroke and insetting by half of it keeps the stroke inside
                // the bounds; a 200x200 area with stroke 20 gives a 180x180 arc box at (10, 10).
                arcSize = Size(
                    width = size.width - strokeWidth,
                    height = size.height - strokeWidth)
            }
        }

        innerRing?.let {
            val rWidth = it.ringWidthFraction.scaleValue(minDim)
            val iDivider = it.dividerFraction.scaleValue(minDim)
            ringStroke = Stroke(rWidth)
            // Side of the square that fits inside the track; this local size shadows
            // DrawScope.size for the rest of the block. Example: minDim 200, StrokeArc stroke 20,
            // ring width 10 and divider 20 give size 160, ringOffset (160 - 10 - 20) / 2 = 65 and
            // indicatorOffset 60, the inner edge of the ring stroke.
            val size = minDim - when (style) {
                is ArcStyle.PieSector -> strokeWidth
                is ArcStyle.StrokeArc -> strokeWidth * 2
            }
            innerRingSize = Size(size, size)
            ringOffset = (size - rWidth - iDivider) / 2f
            indicatorOffset = (ringOffset - rWidth / 2f).coerceAtLeast(0f)
        }
    }

    // Maps stop fractions of the sweep to positions on the full circle; stops past 1 wrap
    // to the start, with a bridging colour at the seam
    fun buildGradientStops(
        gaugeStops: List<Pair<Float, Color>>, startAngle: Float, sweepAngle: Float
    ): Array<Pair<Float, Color>> {
        // Turns a sweep fraction into an angle and then into a sweep gradient position, which
        // starts at 0 degrees and runs clockwise like drawArc. Example: start 135 and sweep 270
        // map 0 to 0.375, 0.5 to 0.75 and 1 to 1.125.
        val normalized = gaugeStops.map { (degree, color) ->
            ((degree * sweepAngle + startAngle) / 360f) to color
        }
        val stops = mutableListOf<Pair<Float, Color>>()
        for (i in normalized.indices) {
            val (position, color) = normalized[i]
            when {
                position <= 1f -> stops.add(position to color)
                // First stop past the seam: the colour at exactly 1 is interpolated and placed at
                // both 1 and 0 so the gradient stays continuous across the wrap. With 0.75 then
                // 1.125, t = 0.25 / 0.375 ≈ 0.67 and the last stop lands at 0.125.
                i > 0 && normalized[i - 1].first <= 1f -> {
                    val (prevPos, prevColor) = normalized[i - 1]
                    val t = (1f - prevPos) / (position - prevPos)
                    val bridgeColor = lerp(prevColor, color, t.coerceIn(0f, 1f))
                    stops.add(1f to bridgeColor)
                    stops.add(0f to bridgeColor)
                    stops.add(position - 1f to color)
                }

                else -> stops.add((position - 1f) to color)
            }
        }
        // Sorting is needed because wrapped stops now hold smaller positions than the unwrapped
        // ones before them.
        return stops.sortedBy { it.first }.toTypedArray()
    }


    private fun drawTrack(
        drawScope: DrawScope, track: GaugeBrush
    ) {
        when (track) {
            is GaugeBrush.Stacked -> {
                drawScope.drawArc(
                    color = track.background,
                    startAngle = geometry.startAngle,
                    sweepAngle = geometry.sweepAngle,
                    useCenter = true
                )
                // Each layer starts at startAngle and is painted over the earlier ones, so a
                // later, longer layer hides an earlier, shorter one.
                track.foreground.forEach { part ->
                    drawScope.drawArc(
                        color = part.color,
                        startAngle = geometry.startAngle,
                        sweepAngle = part.fraction.coerceIn(0f, 1f) * geometry.sweepAngle,
                        useCenter = true
                    )
                }
            }

            is GaugeBrush.Ranges -> {
                track.background?.let {
                    drawScope.drawArc(
                        color = it,
                        startAngle = geometry.startAngle,
                        sweepAngle = geometry.sweepAngle,
                        useCenter = true
                    )
                }

                track.ranges.forEach { range ->
                    val startFrac = range.start.coerceIn(0f, 1f)
                    // Clamping the end to at least the start keeps the sweep non-negative, so an
                    // end before the start draws nothing. Example: start 135, sweep 270 and range
                    // 0.25..0.5 give a 67.5 degree wedge from 202.5.
                    val endFrac = range.end.coerceIn(startFrac, 1f)
                    val startDeg = geometry.startAngle + startFrac * geometry.sweepAngle
                    val sweepDeg = (endFrac - startFrac) * geometry.sweepAngle
                    drawScope.drawArc(
                        color = range.color,
                        startAngle = startDeg,
                        sweepAngle = sweepDeg,
                        useCenter = true
                    )
                }
            }

            is GaugeBrush.Gradient -> {
                // Filled gradient wedge over the whole draw area.
                drawArc(
                    drawScope,
                    track.colorStops,
                    true,
                    Offset.Zero,
                    drawScope.size
                )
            }

            GaugeBrush.Empty -> Unit
        }
    }

    private fun drawIndicator(drawScope: DrawScope, fraction: Float) {
        // Wedge of the indicator's width, centred on the given fraction of the sweep
        val sweepW = indicator.widthFraction.coerceIn(0f, 1f) * geometry.sweepAngle
        // The value is clamped but the wedge is not, so near either end half of it reaches past
        // the sweep. Example: value 0.5, width 0.02 and sweep 270 from 135 give a 5.4 degree wedge
        // starting at 267.3.
        val startA = geometry.startAngle +
                (fraction.coerceIn(0f, 1f) * geometry.sweepAngle) - sweepW / 2f

        drawScope.drawArc(
            color = indicator.color, startAngle = startA, sweepAngle = sweepW, useCenter = true
        )
    }

    /**
     * Shared by both track styles; the gradient is centred on the draw area, which is also the arc
     * centre because stroked arcs are inset by the same amount on every side.
     */
    private fun drawArc(
        drawScope: DrawScope,
        stops: List<Pair<Float, Color>>,
        useCenter: Boolean,
        topLeft: Offset,
        arcSize: Size,
        style: DrawStyle? = null
    ) {
        val mappedStops = buildGradientStops(stops, geometry.startAngle, geometry.sweepAngle)

        val w = drawScope.size.width / 2
        val h = drawScope.size.height / 2

        // Sweep gradient around the centre of the draw area
        val brush = Brush.sweepGradient(*mappedStops,
            center = Offset(w, h)
        )

        // A null style keeps drawArc's default fill; otherwise the given stroke is applied.
        if (style == null) {
            drawScope.drawArc(
                brush = brush,
                startAngle = geometry.startAngle,
                sweepAngle = geometry.sweepAngle,
                useCenter = useCenter,
                topLeft = topLeft,
                size = arcSize,
            )
        } else {
            drawScope.drawArc(
                brush = brush,
                startAngle = geometry.startAngle,
                sweepAngle = geometry.sweepAngle,
                useCenter = useCenter,
                topLeft = topLeft,
                size = arcSize,
                style = style
            )
        }
    }

    private fun drawSegments(
        drawScope: DrawScope,
        data: GaugeChartData,
        style: ArcStyle.StrokeArc
    ) {
        // Uses the width and half-stroke cached by drawForeground, so both come from the same
        // measuring pass.
        val stroke = Stroke(width = strokeWidth, cap = style.strokeCap)
        val halfStroke = Offset(ringStrokeHalf, ringStrokeHalf)
        when (val track = data.track) {
            is GaugeBrush.Stacked -> {
                drawScope.drawArc(
                    color = track.background,
                    startAngle = geometry.startAngle,
                    sweepAngle = geometry.sweepAngle,
                    useCenter = false,
                    topLeft = halfStroke,
                    size = arcSize,
                    style = stroke
                )

                track.foreground.forEach { layer ->
                    drawScope.drawArc(
                        color = layer.color,
                        startAngle = geometry.startAngle,
                        sweepAngle = layer.fraction.coerceIn(0f, 1f) * geometry.sweepAngle,
                        useCenter = false,
                        topLeft = halfStroke,
                        size = arcSize,
                        style = stroke
                    )
                }
            }

            is GaugeBrush.Ranges -> {
                track.background?.let {
                    drawScope.drawArc(
                        color = it,
                        startAngle = geometry.startAngle,
                        sweepAngle = geometry.sweepAngle,
                        useCenter = false,
                        topLeft = halfStroke,
                        size = arcSize,
                        style = stroke
                    )
                }

                track.ranges.forEach { range ->
                    val startFrac = range.start.coerceIn(0f, 1f)
                    val endFrac = range.end.coerceIn(startFrac, 1f)
                    val startDeg = geometry.startAngle + startFrac * geometry.sweepAngle
                    val sweepDeg = (endFrac - startFrac) * geometry.sweepAngle

                    drawScope.drawArc(
                        color = range.color,
                        startAngle = startDeg,
                        sweepAngle = sweepDeg,
                        useCenter = false,
                        topLeft = halfStroke,
                        size = arcSize,
                        style = stroke
                    )
                }
            }

            is GaugeBrush.Gradient -> drawArc(
                drawScope, track.colorStops, false, halfStroke, arcSize, stroke
            )

            GaugeBrush.Empty -> Unit
        }
    }

    private fun drawInnerRing(drawScope: DrawScope, ring: GaugeInnerRing) {
        // Centred on the draw area; the stroke is centred on ringOffset, so it spans ringOffset
        // plus or minus half the ring width.
        drawScope.drawCircle(
            color = ring.ringColor,
            radius = ringOffset,
            style = ringStroke,
        )
    }

    private fun drawIndicatorRing(drawScope: DrawScope) {
        // With BlendMode.Clear the colour has no effect; the disc erases pixels out to the ring's
        // inner edge.
        drawScope.drawCircle(
            color = Color.Black,
            radius = indicatorOffset,
            blendMode = BlendMode.Clear,
        )
    }

    private fun drawInnerRingCentered(drawScope: DrawScope, ring: GaugeInnerRing) {
        // Centring offsets: a 200x200 area and a 160 square ring give 20 on both axes.
        val inset = ((drawScope.size.width - innerRingSize.width) / 2f)
        val insetY = ((drawScope.size.height - innerRingSize.height) / 2f)

        // Translate so the inner ring is centred; undone in finally
        val canvas = drawScope.drawContext.canvas
        canvas.translate(inset, insetY)

        try {
            // Filled wedge the size of the inner ring; the ring outline and the cleared disc drawn
            // afterwards cover or erase its inner part, leaving a band of divider colour outside
            // the ring.
            drawScope.drawArc(
                color = ring.dividerColor,
                startAngle = geometry.startAngle,
                sweepAngle = geometry.sweepAngle,
                useCenter = true,
                size = innerRingSize
            )
        } finally {
            canvas.translate(-inset, -insetY)
        }
    }

}
