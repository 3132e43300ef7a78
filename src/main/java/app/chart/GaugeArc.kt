package app.chart

import chart2.ChartLayer
import chart2.NormalizedScaling
import kotlin.math.min
import r1.u5_2
import r2.z0_2

/**
 * Draws the gauge's track, indicator and optional inner ring. The sizes used while drawing are
 * computed in drawForeground and kept in the fields below.
 */
internal class GaugeArc(
    private val style: GaugeStyle,
    private val geometry: GaugeGeometry,
    private val indicator: GaugeIndicator,
    private val innerRing: GaugeInnerRing?,
) : ChartLayer(), NormalizedScaling {
    private val state = u5_2.j(GaugeChartData.Default)

    fun getState(): GaugeChartData = state.value

    fun setState(data: GaugeChartData) {
        state.value = data
    }

    /**
     * Written by drawForeground and read by the draw helpers. Until drawForeground runs, they keep
     * these initial values.
     */
    private var strokeWidth = 0f
    private var ringStroke: t2.g_2 = t2.k_2(width = 3f)
    private var ringOffset = 0f
    private var ringStrokeHalf = 0f
    private var indicatorOffset = 0f
    private var innerRingSize = q2.k_2.b()
    private var arcSize = q2.k_2.b()

    /**
     * Fraction of the smallest side left inside the track and inner ring, clamped to 0..1, and 0
     * with no inner ring. The arc stroke counts twice. E.g. StrokeArc 0.1, ring 0.05 and divider
     * 0.02 give 1 - 0.2 - 0.1 - 0.02 = 0.68.
     */
    fun getIndicatorSpace(): Float {
        val ring = innerRing ?: return 0f
        val strokes = when (val s = style) {
            is GaugeStyle.PieSector -> s.trackWidthFraction
            is GaugeStyle.StrokeArc -> s.strokeWidthFraction * 2
        }
        return (1f - strokes - ring.ringWidthFraction * 2 - ring.dividerFraction).coerceIn(
            0f, 1f
        )
    }

    override fun t2.f_2.drawBackground() {
        val data = getState()

        when (style) {
            is GaugeStyle.PieSector -> drawTrack(this, data.track)


            is GaugeStyle.StrokeArc -> drawSegments(this, data, style)
        }

        // Order matters: the divider disc goes under the indicator, and the ring and indicator
        // ring are drawn after it so they lie over the indicator.
        innerRing?.let { drawInnerRingCentered(this, it) }
        drawIndicator(this, data.indicator)
        innerRing?.let {
            drawInnerRing(this, it)
            drawIndicatorRing(this)
        }
    }


    override fun t2.f_2.drawForeground() {
        val minDim = min(b().width, b().height)

        when (style) {
            is GaugeStyle.PieSector -> strokeWidth = scaleValue(style.trackWidthFraction, minDim)

            is GaugeStyle.StrokeArc -> {
                strokeWidth = scaleValue(style.strokeWidthFraction, minDim)
                // PieSector leaves ringStrokeHalf and arcSize unchanged, since only drawSegments
                // reads them.
                ringStrokeHalf = strokeWidth / 2f
                // Shrinking by the stroke and insetting by half of it keeps the whole stroke
                // inside the bounds. Width 200 and stroke 20 give a 180 box at (10, 10).
                arcSize = q2.k_2(
                    width = b().width - strokeWidth,
                    height = b().height - strokeWidth)
            }
        }

        innerRing?.let {
            val rWidth = scaleValue(it.ringWidthFraction, minDim)
            val iDivider = scaleValue(it.dividerFraction, minDim)
            ringStroke = t2.k_2(rWidth)
            // The stroke arc lies on both sides of the diameter, so its width is taken off twice.
            val size = minDim - when (style) {
                is GaugeStyle.PieSector -> strokeWidth
                is GaugeStyle.StrokeArc -> strokeWidth * 2
            }
            innerRingSize = q2.k_2(size, size)
            // E.g. size 160, ring 10 and divider 4 give ringOffset 73 and indicatorOffset 68. The
            // clamp keeps the radius from going negative.
            ringOffset = (size - rWidth - iDivider) / 2f
            indicatorOffset = (ringOffset - rWidth / 2f).coerceAtLeast(0f)
        }
    }

    // Maps stop fractions of the sweep to positions on the full circle; stops past 1 wrap
    // to the start, with a bridging colour at the seam
    fun buildGradientStops(
        gaugeStops: List<Pair<Float, r2.r1_2>>, startAngle: Float, sweepAngle: Float
    ): Array<Pair<Float, r2.r1_2>> {
        val normalized = gaugeStops.map { (degree, color) ->
            ((degree * sweepAngle + startAngle) / 360f) to color
        }
        val stops = mutableListOf<Pair<Float, r2.r1_2>>()
        for (i in normalized.indices) {
            val (position, color) = normalized[i]
            // E.g. start 135 and sweep 270 put stops 0 and 1 at 0.375 and 1.125. The bridge colour
            // at t = 0.625 / 0.75 ≈ 0.83 goes at both 1 and 0, then 1.125 becomes 0.125.
            when {
                position <= 1f -> stops.add(position to color)
                // Only the first stop past 1 gets a bridge. Later ones, or a first stop already
                // past 1, are just shifted down by 1.
                i > 0 && normalized[i - 1].first <= 1f -> {
                    val (prevPos, prevColor) = normalized[i - 1]
                    val t = (1f - prevPos) / (position - prevPos)
                    val bridgeColor = r2.t1_2.h(prevColor, color, t.coerceIn(0f, 1f))
                    stops.add(1f to bridgeColor)
                    stops.add(0f to bridgeColor)
                    stops.add(position - 1f to color)
                }

                else -> stops.add((position - 1f) to color)
            }
        }
        // Wrapped positions fall below earlier ones, so the list is sorted again into ascending
        // order.
        return stops.sortedBy { it.first }.toTypedArray()
    }


    private fun drawTrack(
        drawScope: t2.f_2, track: GaugeBrush
    ) {
        when (track) {
            is GaugeBrush.Stacked -> {
                drawScope.v1(
                    color = track.background,
                    startAngle = geometry.startAngle,
                    sweepAngle = geometry.sweepAngle,
                    useCenter = true
                )
                // Each part starts at startAngle, so later parts paint over earlier ones where
                // they overlap.
                track.foreground.forEach { part ->
                    drawScope.v1(
                        color = part.color,
                        startAngle = geometry.startAngle,
                        sweepAngle = part.fraction.coerceIn(0f, 1f) * geometry.sweepAngle,
                        useCenter = true
                    )
                }
            }

            is GaugeBrush.Ranges -> {
                track.background?.let {
                    drawScope.v1(
                        color = it,
                        startAngle = geometry.startAngle,
                        sweepAngle = geometry.sweepAngle,
                        useCenter = true
                    )
                }

                track.ranges.forEach { range ->
                    val startFrac = range.start.coerceIn(0f, 1f)
                    // The end is clamped to at least the start, so a reversed range sweeps 0
                    // degrees instead of a negative amount.
                    val endFrac = range.end.coerceIn(startFrac, 1f)
                    val startDeg = geometry.startAngle + startFrac * geometry.sweepAngle
                    val sweepDeg = (endFrac - startFrac) * geometry.sweepAngle
                    drawScope.v1(
                        color = range.color,
                        startAngle = startDeg,
                        sweepAngle = sweepDeg,
                        useCenter = true
                    )
                }
            }

            is GaugeBrush.Gradient -> {
                drawArc(
                    drawScope,
                    track.colorStops,
                    true,
                    q2.e_2.c(),
                    drawScope.b()
                )
            }

            GaugeBrush.Empty -> Unit
        }
    }

    private fun drawIndicator(drawScope: t2.f_2, fraction: Float) {
        // Wedge of the indicator's width, centred on the given fraction of the sweep
        val sweepW = indicator.widthFraction.coerceIn(0f, 1f) * geometry.sweepAngle
        // The wedge is centred on the value, so at 0 or 1 half of it reaches past the ends of the
        // sweep. E.g. start 135, sweep 270, value 0.5 and width 0.02 give sweepW 5.4 and startA
        // 267.3.
        val startA = geometry.startAngle +
                (fraction.coerceIn(0f, 1f) * geometry.sweepAngle) - sweepW / 2f

        drawScope.v1(
            color = indicator.color, startAngle = startA, sweepAngle = sweepW, useCenter = true
        )
    }

    private fun drawArc(
        drawScope: t2.f_2,
        stops: List<Pair<Float, r2.r1_2>>,
        useCenter: Boolean,
        topLeft: q2.e_2,
        arcSize: q2.k_2,
        style: t2.g_2? = null
    ) {
        val mappedStops = buildGradientStops(stops, geometry.startAngle, geometry.sweepAngle)

        // The inset stroke arc shares this centre, so the gradient stays aligned with it.
        val w = drawScope.b().width / 2
        val h = drawScope.b().height / 2

        // Sweep gradient around the centre of the draw area
        val brush = r2.h1_2.i(*mappedStops,
            center = q2.e_2(w, h)
        )

        // With no style given, the call leaves style at its default instead of passing null.
        if (style == null) {
            drawScope.c2(
                brush = brush,
                startAngle = geometry.startAngle,
                sweepAngle = geometry.sweepAngle,
                useCenter = useCenter,
                topLeft = topLeft,
                size = arcSize,
            )
        } else {
            drawScope.c2(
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
        drawScope: t2.f_2,
        data: GaugeChartData,
        style: GaugeStyle.StrokeArc
    ) {
        // The stroke width comes from the last drawForeground pass.
        val stroke = t2.k_2(width = strokeWidth, cap = style.strokeCap)
        val halfStroke = q2.e_2(ringStrokeHalf, ringStrokeHalf)
        when (val track = data.track) {
            is GaugeBrush.Stacked -> {
                drawScope.v1(
                    color = track.background,
                    startAngle = geometry.startAngle,
                    sweepAngle = geometry.sweepAngle,
                    useCenter = false,
                    topLeft = halfStroke,
                    size = arcSize,
                    style = stroke
                )

                track.foreground.forEach { layer ->
                    drawScope.v1(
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
                    drawScope.v1(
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

                    drawScope.v1(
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

    private fun drawInnerRing(drawScope: t2.f_2, ring: GaugeInnerRing) {
        drawScope.X1(
            color = ring.ringColor,
            radius = ringOffset,
            style = ringStroke,
        )
    }

    private fun drawIndicatorRing(drawScope: t2.f_2) {
        drawScope.X1(
            color = r2.r1_2.h(),
            radius = indicatorOffset,
            blendMode = z0_2.j(),
        )
    }

    private fun drawInnerRingCentered(drawScope: t2.f_2, ring: GaugeInnerRing) {
        // E.g. width 200 and ring size 160 give an inset of 20.
        val inset = ((drawScope.b().width - innerRingSize.width) / 2f)
        val insetY = ((drawScope.b().height - innerRingSize.height) / 2f)

        // Translate so the inner ring is centred; undone in finally
        val canvas = drawScope.b2().c()
        canvas.e(inset, insetY)

        try {
            drawScope.v1(
                color = ring.dividerColor,
                startAngle = geometry.startAngle,
                sweepAngle = geometry.sweepAngle,
                useCenter = true,
                size = innerRingSize
            )
        } finally {
            canvas.e(-inset, -insetY)
        }
    }

}
