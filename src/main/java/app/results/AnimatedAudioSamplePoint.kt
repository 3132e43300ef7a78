package app.results

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp
import chart2.NormalizedScaling

/**
 * @param density Standard Compose [Density] dependency.
 * @param config [AudioSamplePointConfig] of visual parameters that define how this class draws
 * @param initOffset [Offset] of where an initial AudioSamplePoint should be animated in from
 */
class AnimatedAudioSamplePoint(
    private val density: Density,
    private val config: AudioSamplePointConfig = AudioSamplePointConfig(),
    initOffset: Offset = Offset.Unspecified
): NormalizedScaling, Density by density {

    companion object {
        /**
         * [TwoWayConverter] for converting an [Offset] into an [AnimationVector2D] for use with the
         * [Animatable]s used in this class.
         */
        val PointConverter = TwoWayConverter<Offset, AnimationVector2D>(
            convertToVector = { offset ->
                AnimationVector2D(
                    offset.x,
                    offset.y,
                )
            },
            convertFromVector = { animationVector ->
                Offset(
                    animationVector.v1,
                    animationVector.v2,
                )
            }
        )
    }

    /**
     * [Rect] that places and scales this point in [resolveCenter]. While it is null,
     * [Rect.Zero] and the size of the [DrawScope] are used instead.
     */
    private var offset: Rect? = null

    /** Use this function to set the internal [Rect] value of this class. */
    fun setOffset(offset: Rect?) {
        this.offset = offset
    }

    /**
     * [Animatable] [Offset] that will represent the point for this class at any given time
     * during its programmatic or via [animatePoint] changing animation
     */
    private val animatedOffset = Animatable(initOffset, PointConverter)

    /**
     * [Animatable] [Float] that will represent progress of the point's expanding animation in
     * [drawForeground]
     */
    private val beepProgress = Animatable(0f,)

    /** [Dp] value rendered in [Density.toPx] */
    private val solidDotRadius = with(density) { config.audioSampleSolidDotRadius.toPx() }

    /** [Dp] value rendered in [Density.toPx] */
    private val animatedRadius = with(density) { config.audioSampleAnimatedRadius.toPx() }

    /** [Dp] value rendered in [Density.toPx] */
    private val solidBeepGap = with(density) { config.audioSampleSolidBeepGap.toPx() }

    /** Radius of the stroked ring drawn around the solid dot in [drawForeground] */
    private val iconY = solidDotRadius + solidBeepGap / 2

    /**
     * [Stroke] of width [solidBeepGap] used for the ring drawn in [drawForeground]
     */
    private val beepStroke = Stroke(solidBeepGap)

    /** Whether the configured audio sample color differs from [Color.g] */
    private val hasSampleColor = config.audioSampleColor != Color.g()

    /**
     * Determines which point should be used to draw the AudioSamplePoint (Static [Offset.Unspecified]
     * or [animatedOffset])
     */
    fun currentCenter(): Offset? {
        val currentCenter = animatedOffset.value
        val targetOffset = animatedOffset.targetValue
        // The target is checked rather than the current value, so the point reads as hidden as
        // soon as it is hidden, even if the current value has not yet caught up.
        return if (targetOffset == Offset.Unspecified) {
            null
        } else {
            currentCenter
        }
    }

    /**
     * Repeatedly animates the beep progress of the AudioSamplePoint from 0 to 1.
     */
    suspend fun animateBeep(animationSpec: AnimationSpec<Float> = tween(3000)) {
        // Restart from an empty ring on every call, whatever progress a cancelled earlier call
        // left behind.
        beepProgress.snapTo(0f)
        // This loop never returns. The caller has to cancel the coroutine to stop the beep.
        while (true) {
            beepProgress.animateTo(1f, animationSpec)
            // Snap back to 0 so the next cycle grows outward from the dot again instead of
            // shrinking back to it.
            beepProgress.snapTo(0f)
        }
    }

    /**
     * Animates the [Offset] of the internal [AnimationVector2D] representation of [currentCenter].
     * Snaps instead when the point gets hidden or is currently unspecified.
     */
    suspend fun animatePoint(
        audioSamplePoint: Offset?,
        animationSpec: AnimationSpec<Offset> = spring()
    ) {
        val targetOffset = audioSamplePoint ?: Offset.Unspecified
        // Hiding snaps so currentCenter returns null at once. A point with no prior position also
        // snaps, because an Unspecified start gives nothing to interpolate from.
        if (audioSamplePoint == null || animatedOffset.value == Offset.Unspecified) {
            animatedOffset.snapTo(targetOffset)
        } else {
            animatedOffset.animateTo(targetOffset, animationSpec)
        }
    }

    /**
     * Method for determining the point of an AudioSamplePoint in a [DrawScope] of the given
     * [size]. The x coordinate comes from [NormalizedScaling], the y coordinate is placed and
     * scaled by [offset].
     *
     * @param size [Size] of the [DrawScope] to draw inside of
     * @return Corresponding [Offset] in the [DrawScope], or `null` while the point is hidden
     */
    fun resolveCenter(
        size: Size
    ): Offset? = currentCenter()?.let { center ->
        val offset = offset ?: Rect.Zero
        // Only vertical placement is handled. Any non-zero n() throws IllegalStateException while
        // drawing.
        if (offset.n() != 0f) {
            error("Unhandled case of horizontal offset!")
        }
        // Only x is taken from the NormalizedScaling result. Its y is replaced below.
        val scaledOffset = scale(center, size)

        val offsetY = offset.q()
        // This reads the property, not the Rect.Zero fallback, so with no Rect set the full draw
        // size is used and y is not collapsed to zero height.
        val offsetSize = this.offset?.p() ?: size

        // center.y is a fraction of the height. For example, with offsetY 20, height 100 and
        // center.y 0.5, y is 20 + 50 = 70.
        val yStart = offsetY + offsetSize.height * center.y

        Offset(
            x = scaledOffset.x,
            y = yStart
        )
    }

    /**
     * Method that can be safely called in a [DrawScope] to render the various components of this
     * AudioSamplePoint
     */
    fun DrawScope.draw() {
        // Nothing is drawn while hidden. The background goes first so the dot and rings paint over
        // the line.
        resolveCenter(size)?.let { center ->
            drawBackground(center)
            drawForeground(center)
        }
    }

    /**
     * Draws the icon and line of the AudioSamplePoint
     *
     * @param audioSamplePointCenter [Offset] that represents where the AudioSamplePoint should be
     * drawn
     */
    fun DrawScope.drawBackground(
        audioSamplePointCenter: Offset? = resolveCenter(size)
    ) {
        val config = config
        audioSamplePointCenter?.also { pointCenter ->
            val lineHeight = if (config.pointToPeak && hasSampleColor) {
                pointCenter.y - solidDotRadius / 2
            } else if (config.pointToPeak && !hasSampleColor) {
                pointCenter.y
            } else if (!config.pointToPeak && !hasSampleColor) {
                size.height
            } else {
                size.height - solidDotRadius / 2
            }

            drawLine(
                color = config.pointingColor,
                start = Offset(pointCenter.x, 0f),
                end = Offset(pointCenter.x, lineHeight),
                strokeWidth = config.pointingStrokeWidth.toPx(),
            )

            // The icon is centred horizontally on the point and sits at the top edge.
            config.topIcon?.also { audioSamplePointTopIcon ->
                val icon = audioSamplePointTopIcon.painter
                val iconSize = audioSamplePointTopIcon.size.toSize()
                val offset = Offset(
                    x = pointCenter.x - iconSize.width / 2,
                    y = 0f,
                )
                translate(
                    offset.x,
                    offset.y,
                ) {
                    with(icon) {
                        draw(
                            size = iconSize,
                            alpha = 1f,
                            colorFilter = audioSamplePointTopIcon.colorFilter
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws the solid dot and the animated beep circle of the AudioSamplePoint
     *
     * @param audioSamplePointCenter [Offset] that represents where the AudioSamplePoint should be
     * drawn
     */
    fun DrawScope.drawForeground(
        audioSamplePointCenter: Offset? = resolveCenter(size)
    ) {
        val config = config
        audioSamplePointCenter?.also { pointCenter ->
            if (hasSampleColor) {
                drawCircle(
                    color = config.audioSampleColor,
                    radius = solidDotRadius,
                    center = pointCenter,
                )
            }

            val progress = beepProgress.value
            // Progress 0 to 1 grows the ring from just outside the gap to animatedRadius while
            // fading it out. For example, dot 4px, gap 1px, animated 16px at progress 0.5 gives
            // radius 10.5 and alpha 0.5.
            val animatedBeepRadius = lerp(
                solidDotRadius + solidBeepGap,
                animatedRadius,
                progress,
            )
            drawCircle(
                color = config.audioSampleColor,
                radius = animatedBeepRadius,
                center = pointCenter,
                alpha = 1f - progress,
            )

            // A stroke is centred on its radius. At radius dot + gap/2 with width gap, it covers
            // exactly the band from the dot edge to dot + gap, for example 4.5 with width 1 covers
            // 4 to 5.
            if (hasSampleColor) {
                drawCircle(
                    color = Color.h(),
                    radius = iconY,
                    center = pointCenter,
                    style = beepStroke,
                    blendMode = BlendMode.a(),
                )
            }
        }
    }
}
