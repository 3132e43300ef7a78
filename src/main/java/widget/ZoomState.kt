/*
 * Tracks zoom and pan as two rectangles kept in u5_2.j holders: viewPort, set by resetViewPort,
 * and contentRect, whose o()−n() span divided by viewPort's span is the current scale.
 * applyGesture writes contentRect directly. zoomAt, animateToOffset, animateOffsetAndScale and
 * fling rewrite it on every frame through computeRect. resetViewPort must run first, and
 * createTapLocation fails otherwise.
 */
package widget

import `in`.a_2
import c0.c_2
import c0.d0_2
import c0.d_2
import c0.m3_2
import util.safeDivide
import j3.n0_2
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import q2.e_2
import q2.g_2
import r1.u5_2
import r1.z2_2

internal class ZoomState(
    private val zoomMax: Float = 4f,
    private val consumeEventsZoomThreshold: Float = 0.05f,
    private val scope: CoroutineScope = CoroutineScope(n0_2.m.b())
) {
    /**
     * This is the only job that launchZoomAt and launchFling track, and cancelAnimation cancels
     * and clears it. Direct calls to the suspend functions are not tracked.
     */
    private var animationJob: Job? = null

    private val viewPortState: z2_2<g_2> = u5_2.j(g_2.e.a())
    var viewPort: g_2
        get() = viewPortState.value
        private set(v) = run { viewPortState.value = v }

    private val contentRectState: z2_2<g_2> = u5_2.j(g_2.e.a())
    var contentRect: g_2
        get() {
            return contentRectState.value
        }
        private set(v) = run { contentRectState.value = v }

    // 单位缩放仅常量
    private val unitScale = 1f

    fun cancelAnimation() {
        animationJob?.cancel()
        animationJob = null
    }

    /**
     * Visible part of the content, as fractions of the content size.
     */
    fun getNormalizedContentRect(): g_2 {
        // Dividing n() by the scale and the viewport span equals n() over contentRect's span. For
        // example, viewport 0..100 with contentRect 50..250 (scale 2) gives 50/2/100 = 0.25, and
        // right is then 0.25 + 100/200 = 0.75.
        val contentPortion = contentRect.n() / getCurrentScale() / (viewPort.o() - viewPort.n())
        val unitPortion = contentRect.q() / unitScale / (viewPort.i() - viewPort.q())
        val right = contentPortion + (viewPort.o() - viewPort.n()) / (contentRect.o() - contentRect.n())
        val bottom = unitPortion + viewPort.i() / contentRect.i()
        return g_2(contentPortion, unitPortion, right, bottom)
    }

    fun createTapLocation(tapOffset: Long): ZoomTapLocation {
        // A zero viewport span throws IllegalStateException, since every step below divides by it.
        check(viewPort.o() - viewPort.n() != 0f) {
            "ViewPort not set?! viewPortOrig:$viewPort"
        }

        // Each float's raw bits fill one 32-bit half. The low half is masked because toLong
        // sign-extends, so a value with its sign bit set would otherwise fill the high half with
        // ones.
        val normalizedTapOffset = e_2
            .e((Float.fromBits((tapOffset shr 32).toInt()) / (viewPort.o() - viewPort.n())).toRawBits().toLong() shl 32 or
                    ((Float.fromBits((tapOffset and 0xFFFFFFFF).toInt()) / (viewPort.i() - viewPort.q())).toRawBits().toLong() and 0xFFFFFFFF))

        // Maps the normalized tap into contentRect. With viewport span 100, contentRect 50..250
        // and a tap at 40, normalized 0.4 gives 50 + 0.4/2 × 200 = 90, and the step below turns
        // that into 90/200 = 0.45.
        val scaledOffset = e_2
            .e(
                Float.fromBits((normalizedTapOffset shr 32).toInt())
                    .let {
                        val contentUnitScale = getCurrentScale()
                        (contentRect.n() + (it / contentUnitScale) * (contentRect.o() - contentRect.n())).toRawBits().toLong() shl 32 or
                                ((contentRect.q() + (Float.fromBits((normalizedTapOffset and 0xFFFFFFFF).toInt())).let {
                                    val contentUnitVScale = unitScale
                                    it / contentUnitVScale
                                } * (contentRect.i() - contentRect.q())).toRawBits().toLong() and 0xFFFFFFFF)
                    }
            )

        val normalizedScaledOffset = e_2
            .e((Float.fromBits((scaledOffset shr 32).toInt()) / (contentRect.o() - contentRect.n())).toRawBits().toLong() shl 32 or
                    ((Float.fromBits((scaledOffset and 0xFFFFFFFF).toInt()) / (contentRect.i() - contentRect.q())).toRawBits().toLong() and 0xFFFFFFFF))


        val tapLocation = ZoomTapLocation(
            tapOffset,
            normalizedTapOffset,
            scaledOffset,
            normalizedScaledOffset
        )
        return tapLocation
    }

    /**
     * Returns 1 right after resetViewPort, since contentRect then copies viewPort; 1f is the
     * fallback handed to safeDivide.
     */
    fun getCurrentScale(): Float = (contentRect.o() - contentRect.n()).safeDivide(
        viewPort.o() - viewPort.n(),
        1f
    )

    fun resetViewPort(size: Long) {
        // Unlike the other packed Longs here, size's halves are read as integers, not float bits:
        // the high half becomes the third argument and the low half the fourth.
        viewPort =
            g_2(
                0f,
                0f,
                (size shr 32).toInt().toFloat(),
                (size and 0xFFFFFFFF).toInt().toFloat()
            )
        contentRect = viewPort.copy()
    }

    fun applyGesture(centroid: Long, pan: Long, zoom: Float, rotation: Float) {
        val oldScale = getCurrentScale()
        // Old scale 2 with zoom 3 gives 6, which is clamped to zoomMax 4; the lower bound of 1
        // keeps the content span from shrinking below the viewport's.
        val newScale = (oldScale * zoom).coerceIn(1f, zoomMax)

        var newOffset =
            contentRect.n() - (Float.fromBits((pan shr 32).toInt()))
        if (zoom != 1f) {
            // Shifts the offset in proportion to where the centroid sits. With span 200, zoom 1.5
            // and a centroid at 50 of a 100 span, this adds 200 × 0.5 × 0.5 = 50.
            newOffset += (contentRect.o() - contentRect.n()) * (zoom - 1) * ((Float.fromBits((centroid shr 32).toInt())) / (viewPort.o() - viewPort.n()))
        }

        // clamped against the scale after this gesture
        val clampedOffset = newOffset.coerceIn(0f, max(viewPort.let { it.o() - it.n() } * (newScale - 1), 0f))

        val newRect = computeRect(clampedOffset, newScale)

        contentRect = newRect
    }

    /**
     * Keeps contentRect's q() and i(), so only n() and o() change. Left 30 and scale 2 over a 100
     * span give 30..230, from which getCurrentScale reads back 2.
     */
    private fun computeRect(
        left: Float,
        scale: Float,
    ): g_2 =
        g_2(
            left,
            contentRect.q(),
            left + viewPort.let {
                (it.o() - it.n()) * scale
            },
            contentRect.i()
        )

    suspend fun zoomAt(zoom: Boolean, normalizedTapOffset: Long, zoomScale: Float) {
        if (!zoom) {
            animateOffsetAndScale(0f, 1f)
        } else {
            // This is the extra span the target scale adds; the tap's a_2.a value over the
            // viewport span picks what share of it becomes the new offset.
            val size = (contentRect.o() - contentRect.n()) * (zoomScale - 1)

            val offsetTap = a_2.a(
                contentRect.n(),
                contentRect.o(),
                (Float.fromBits((normalizedTapOffset shr 32).toInt()))
            )
            val firstItemOffset = size * (offsetTap / (viewPort.let { it.o() - it.n() }))

            animateOffsetAndScale(
                firstItemOffset,
                zoomScale
            )
        }
    }

    suspend fun animateToOffset(normalizedContentOffset: Long) {

        val normalizedContentRect = getNormalizedContentRect()
        if (normalizedContentRect.f(normalizedContentOffset)) {
            // visible already
            return
        }

        val startRect = contentRect

        val animateRect = c_2(
            initialValue = e_2
                .e(startRect.n().toRawBits().toLong() shl 32 or (startRect.q().toRawBits().toLong() and 0xFFFFFFFF)),
            typeConverter = m3_2.R(e_2.b)
        )

        val currentRange = startRect.let { it.o() - it.n() }

        // Aims the offset so the requested point sits at the middle. With a visible fraction of
        // 0.5, a target of 0.9 and a span of 200, the offset is (0.9 − 0.25) × 200 = 130.
        val currentCenterWeight =
            (Float.fromBits((normalizedContentOffset shr 32).toInt())) - normalizedContentRect.let { it.o() - it.n() } / 2

        val firstItemOffset: Float = currentCenterWeight * currentRange

        val currentRangeHeight = startRect.let { it.i() - it.q() }

        val currentCenterHeightWeight =
            (Float.fromBits((normalizedContentOffset and 0xFFFFFFFF).toInt())) - normalizedContentRect.let { it.i() - it.q() } / 2

        val firstItemOffsetH: Float = currentCenterHeightWeight * currentRangeHeight

        animateRect.animateTo(
            e_2
                .e(firstItemOffset.toRawBits().toLong() shl 32 or (firstItemOffsetH.toRawBits().toLong() and 0xFFFFFFFF))
        ) {
            // Only the high half drives contentRect, clamped and kept at the current scale; the
            // animated low half does not change it.
            val animatedOffsetPx = Float.fromBits((this.n().t() shr 32).toInt())
            contentRect = computeRect(
                left = clampOffset(animatedOffsetPx),
                scale = getCurrentScale()
            )
        }
    }

    suspend fun animateOffsetAndScale(left: Float, scale: Float) {
        // x carries the offset, y carries the scale
        val current =
            e_2
                .e(contentRect.n().toRawBits().toLong() shl 32 or (getCurrentScale().toRawBits().toLong() and 0xFFFFFFFF))

        // Neither value is clamped here, so callers supply an in-range offset and a scale within
        // 1..zoomMax.
        c_2(
            initialValue = current,
            typeConverter = m3_2.R(e_2.b)
        ).animateTo(
            targetValue = e_2
                .e(
                    left.toRawBits()
                        .toLong() shl 32 or (scale.toRawBits().toLong() and 0xFFFFFFFF)
                )
        ) {
            val animated = this.n().t()
            contentRect = computeRect(
                left = Float.fromBits((animated shr 32).toInt()),
                scale = Float.fromBits((animated and 0xFFFFFFFF).toInt())
            )
        }
    }

    fun consumesEvents() = exceedsConsumeThreshold()

    /**
     * With the default threshold of 0.05, scale 1.04 does not consume events and 1.06 does.
     */
    private fun exceedsConsumeThreshold() =
        abs(1f - getCurrentScale()) > consumeEventsZoomThreshold

    fun launchZoomAt(isDoubleTap: Boolean, tapOffset: Long, zoomStep: Float) {
        // Stopping the previous job first keeps two launched animations from writing contentRect
        // at once.
        cancelAnimation()
        animationJob = scope.launch {
            zoomAt(isDoubleTap, tapOffset, zoomStep)
        }
    }

    fun launchFling(velocity: Float) {
        cancelAnimation()
        // The old job is cancelled even when no fling starts, for example at scale 1 or with zero
        // velocity.
        if (exceedsConsumeThreshold() && velocity != 0f) {
            animationJob =
                scope.launch { fling(velocity) }
        }
    }

    suspend fun fling(velocity: Float) {
        if (exceedsConsumeThreshold() && velocity != 0f) {

            val decay =
                d0_2.c()

            val itemIndex = contentRect.n()

            val animateRect = d_2.b(itemIndex)
            coroutineScope {
                animateRect.e(velocity, decay) {
                    val targetOffsetX = clampOffset(animateRect.n())
                    // stop the fling once it hits an edge
                    if (targetOffsetX != animateRect.n()) {
                        // cancel() does not stop this block, so the line below still writes the
                        // clamped edge position before the decay ends.
                        this@coroutineScope.cancel()
                    }

                    contentRect = computeRect(targetOffsetX, getCurrentScale())
                }
            }
        }
    }

    private fun clampOffset(offset: Float): Float {
        // A viewport span of 100 at scale 2 allows offsets 0..100; max keeps the upper bound
        // non-negative when the scale is below 1.
        val maxOffset = max((viewPort.let { it.o() - it.n() } * (getCurrentScale() - 1)), 0f)
        val x = (offset).coerceIn(
            0f,
            maxOffset
        )
        return x
    }
}
