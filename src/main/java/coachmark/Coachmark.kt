/*
 * Draws a full-screen coaching overlay: a dimmed scrim with a shaped hole cut around a target
 * rectangle, plus a bubble holding a title, an optional message, custom content, buttons and a
 * step counter. The public overload takes a CoachmarkTargetState and forwards only its coordinates
 * to the internal overload, which does all drawing and layout. With coordinates, the bubble sits
 * above or below the target, its arrow is aimed at the target, and it scales in from the arrow.
 * Without coordinates, it floats centred. Visibility is remembered per key and can be switched off
 * by a timer that also fires onTimeout.
 */
package coachmark

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.AppButtonDefaults
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import app.theme2.AppTheme

/**
 * The key defaults to the target state object itself, so passing a new target object restarts both
 * the timeout and the bubble's appear animation.
 */
@Composable
fun Coachmark(
    target: CoachmarkTargetState?,
    title: String,
    primary: CoachmarkButton,
    modifier: Modifier = Modifier,
    message: String? = null,
    secondary: CoachmarkButton? = null,
    stepIndex: Int? = null,
    stepCount: Int? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    style: CoachmarkStyle = CoachmarkDefaults.style(),
    shape: Shape = CircleShape,
    contentPadding: PaddingValues = PaddingValues(),
    onDismiss: (() -> Unit)? = null,
    key: Any? = target,
    onTap: (@Composable () -> Unit)? = null,
    duration: Long = 0L,
    onTimeout: (() -> Unit)? = null
) {
    Coachmark(
        coordinates = target?.coordinates,
        title = title,
        primary = primary,
        modifier = modifier,
        message = message,
        secondary = secondary,
        stepIndex = stepIndex,
        stepCount = stepCount,
        content = content,
        style = style,
        shape = shape,
        contentPadding = contentPadding,
        onDismiss = onDismiss,
        key = key,
        onTap = onTap,
        duration = duration,
        onTimeout = onTimeout
    )
}

/**
 * The key defaults to the rectangle, so any change in the target's position or size restarts the
 * timeout and the appear animation.
 */
@Composable
internal fun Coachmark(
    coordinates: Rect?,
    title: String,
    primary: CoachmarkButton,
    modifier: Modifier = Modifier,
    message: String? = null,
    secondary: CoachmarkButton? = null,
    stepIndex: Int? = null,
    stepCount: Int? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    style: CoachmarkStyle = CoachmarkDefaults.style(),
    shape: Shape = CircleShape,
    contentPadding: PaddingValues = PaddingValues(),
    onDismiss: (() -> Unit)? = null,
    key: Any? = coordinates,
    onTap: (@Composable () -> Unit)? = null,
    duration: Long = 0L,
    onTimeout: (() -> Unit)? = null
) {
    val density = LocalDensity.current

    // The overlay fills its whole space and listens for taps everywhere, including inside the
    // spotlight hole. The pointerInput block is keyed on onDismiss, so a new callback restarts the
    // tap detector.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(onDismiss) {
                // The detector is installed even when onDismiss is null, so taps still reach it
                // and simply do nothing.
                detectTapGestures { onDismiss?.invoke() }
            }
            // Clear semantics of the whole overlay
            .clearAndSetSemantics { }
    ) {
        // The spotlight padding enlarges the hole beyond the target rectangle on every side by
        // this many pixels.
        val strokePx = with(density) { style.spotlightPadding.toPx() }
        // The same screenMargin value is also the bubble's corner radius, and it is used below to
        // keep the arrow clear of the rounded corners.
        val radiusPx = with(density) { style.screenMargin.toPx() }

        // Timeout state
        var visible by remember(key) { mutableStateOf(true) }
        // The effect does nothing when duration is zero or negative, and the bubble stays. With
        // 3000, after 3 s both the bubble and the spotlight hole disappear while the scrim
        // remains, then onTimeout runs. A new key cancels a pending delay and resets visible to
        // true.
        LaunchedEffect(key) {
            if (duration > 0L) {
                delay(duration.milliseconds)
                visible = false
                onTimeout?.invoke()
            }
        }

        // Background dim and spotlight
        Canvas(
            Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Offscreen compositing gives the Canvas its own layer, so BlendMode.Clear
                    // erases only the scrim drawn here. The content underneath then shows through
                    // the hole.
                    compositingStrategy = CompositingStrategy.Offscreen
                }
        ) {
            // Dim background
            drawRect(style.scrimColor.copy(alpha = style.scrimAlpha))
            // Cut out spotlight
            if (visible && coordinates != null) {
                // Each side is pushed out by strokePx and clamped to the canvas. For example, a
                // target left of 10 with strokePx 16 gives a left edge of 0, not -6.
                val spotlight = Rect(
                    (coordinates.left - strokePx).coerceAtLeast(0f),
                    (coordinates.top - strokePx).coerceAtLeast(0f),
                    (coordinates.right + strokePx).coerceAtMost(size.width),
                    (coordinates.bottom + strokePx).coerceAtMost(size.height)
                )
                // The outline is built at the origin with the spotlight's size, which is why the
                // drawing is translated to the spotlight's corner.
                val outline = shape.createOutline(spotlight.size, layoutDirection, this)
                translate(spotlight.left, spotlight.top) {
                    // Under BlendMode.Clear, the colour does not matter; the shape's coverage
                    // alone decides which scrim pixels are erased.
                    drawOutline(outline, Color.Black, blendMode = BlendMode.Clear)
                }
            }
        }

        val bubbleMarginPx = with(density) { style.screenMargin.toPx() }
        // For example, a max width of 1080 with a 48 px margin gives a bubble width of 984 px. The
        // bubble's x position is always the margin.
        val bubbleWidthPx = constraints.maxWidth - 2 * bubbleMarginPx
        // The larger of the system bar inset and the caller's padding is used; the two are not
        // added together.
        val topInsetPx = max(
            WindowInsets.systemBars.getTop(density).toFloat(),
            with(density) { contentPadding.calculateTopPadding().toPx() }
        )
        val bottomInsetPx = max(
            WindowInsets.systemBars.getBottom(density).toFloat(),
            with(density) { contentPadding.calculateBottomPadding().toPx() }
        )
        // The bubble is kept inside a vertical band. With a height of 2400, a top inset of 100, a
        // bottom inset of 60 and a margin of 48, minY is 148, maxY is 2292 and availableHeight is
        // 2144.
        val minY = topInsetPx + bubbleMarginPx
        val maxY = constraints.maxHeight - bottomInsetPx - bubbleMarginPx
        val availableHeight = (maxY - minY).coerceAtLeast(0f)

        // Composable bubble
        if (coordinates != null) {
            // Anchored bubble
            if (visible && onTap != null) {
                // Centered on the target
                var tapContentSize by remember { mutableStateOf(IntSize.Zero) }
                // The tap content is centred on the target by subtracting half its measured size.
                // Before the first onSizeChanged, the size is zero, so its top-left corner sits at
                // the target centre for one frame.
                Box(
                    Modifier
                        .offset {
                            IntOffset(
                                (coordinates.center.x - tapContentSize.width / 2f).roundToInt(),
                                (coordinates.center.y - tapContentSize.height / 2f).roundToInt()
                            )
                        }
                        .onSizeChanged { tapContentSize = it }
                ) {
                    onTap()
                }
            }

            // The height is 0 until onSizeChanged reports the measured bubble. On the first frame,
            // an above-placed bubble is positioned as if it had no height, and it is corrected on
            // the next.
            var bubbleHeight by remember { mutableIntStateOf(0) }
            // Position arrow
            val arrowHalfWidthPx = with(density) { CoachmarkBubbleDefaults.arrowWidth.toPx() } / 2f
            // Targets in the lower half get the bubble above them
            val above = coordinates.center.y >= constraints.maxHeight / 2f
            // The arrow x is measured within the bubble and kept clear of the rounded corners.
            // With a width of 984, a radius of 48 and an arrow half-width of 12, the range is
            // 60..924. A target centre at x 1000 gives 952, which is clamped to 924.
            val minArrowX = radiusPx + arrowHalfWidthPx
            val maxArrowX = bubbleWidthPx - radiusPx - arrowHalfWidthPx
            // When the bubble is too narrow for that range, the arrow is centred instead of
            // calling coerceIn with an inverted range.
            val arrowX = if (maxArrowX <= minArrowX) {
                bubbleWidthPx / 2f
            } else {
                (coordinates.center.x - bubbleMarginPx).coerceIn(minArrowX, maxArrowX)
            }
            // The height is the free space between the padded target edge and the band edge on the
            // chosen side, clamped to 0..availableHeight.
            val maxBubbleHeight = (
                if (above) coordinates.top - strokePx - minY else maxY - (coordinates.bottom + strokePx)
                ).coerceIn(0f, availableHeight)
            // Above the target, the bubble's bottom touches the spotlight top; below it, the
            // bubble's top touches the spotlight bottom. The upper limit is raised to at least
            // minY, so a bubble taller than the band pins to minY instead of making coerceIn
            // throw.
            val bubbleY = (
                if (above) coordinates.top - strokePx - bubbleHeight else coordinates.bottom + strokePx
                ).coerceIn(minY, (maxY - bubbleHeight).coerceAtLeast(minY))

            if (visible) {
                // Animate bubble appearance
                val appear = remember { Animatable(0f) }
                LaunchedEffect(key) {
                    appear.snapTo(0f)
                    appear.animateTo(1f, tween(durationMillis = 200, easing = LinearOutSlowInEasing))
                }
                Box(
                    Modifier
                        .offset { IntOffset(bubbleMarginPx.roundToInt(), bubbleY.roundToInt()) }
                        .graphicsLayer {
                            val progress = appear.value
                            // The scale grows linearly from 0.8 at the start to 1 at the end,
                            // while alpha goes from 0 to 1.
                            val scale = 0.2f * progress + 0.8f
                            scaleX = scale
                            scaleY = scale
                            alpha = progress
                            // The pivot is at the arrow's x fraction and at the edge that carries
                            // the arrow: the bottom when above, the top when below. The bubble
                            // therefore grows out of the arrow tip.
                            transformOrigin = TransformOrigin(
                                (arrowX / bubbleWidthPx).coerceIn(0f, 1f),
                                if (above) 1f else 0f
                            )
                        }
                        .width(with(density) { bubbleWidthPx.toDp() })
                        .onSizeChanged { bubbleHeight = it.height }
                ) {
                    // The arrow points down exactly when the bubble sits above the target. The
                    // bubble's close action is wired to onTimeout.
                    CoachmarkBubble(
                        arrowPointsDown = above,
                        arrowOffset = with(density) { arrowX.toDp() },
                        containerColor = style.containerColor,
                        cornerRadius = style.screenMargin,
                        contentPadding = style.contentPadding,
                        maxHeight = with(density) { maxBubbleHeight.coerceAtLeast(0f).toDp() },
                        onClose = onTimeout
                    ) {
                        // Bubble content
                        CoachmarkContent(
                            title = title,
                            message = message,
                            primary = primary,
                            secondary = secondary,
                            stepIndex = stepIndex,
                            stepCount = stepCount,
                            content = content
                        )
                    }
                }
            }
        } else {
            // Free-floating bubble
            if (visible) {
                // The free bubble is centred in the whole overlay rather than in the inset band.
                // Only its maximum height is limited to the band's height.
                Box(
                    Modifier
                        .align(Alignment.Center)
                        .width(with(density) { bubbleWidthPx.toDp() })
                ) {
                    // Null is passed for the arrow direction, with a zero offset, since there is
                    // no target to aim at.
                    CoachmarkBubble(
                        arrowPointsDown = null,
                        arrowOffset = 0.dp,
                        containerColor = style.containerColor,
                        cornerRadius = style.screenMargin,
                        contentPadding = style.contentPadding,
                        maxHeight = with(density) { availableHeight.coerceAtLeast(0f).toDp() },
                        onClose = onTimeout
                    ) {
                        CoachmarkContent(
                            title = title,
                            message = message,
                            primary = primary,
                            secondary = secondary,
                            stepIndex = stepIndex,
                            stepCount = stepCount,
                            content = content
                        )
                    }
                }
            }
        }
    }
}

/**
 * Emits the bubble's children directly into the caller's column: title, optional message, optional
 * custom content, a gap, then one row of buttons and the step counter.
 */
@Composable
private fun ColumnScope.CoachmarkContent(
    title: String,
    message: String?,
    primary: CoachmarkButton,
    secondary: CoachmarkButton?,
    stepIndex: Int?,
    stepCount: Int?,
    content: (@Composable ColumnScope.() -> Unit)?
) {
    // Title
    Text(
        text = title,
        style = AppTheme.typography.titleMedium,
        color = AppTheme.colors.text.onSurface
    )
    // Message
    message?.let {
        Text(
            text = it,
            style = AppTheme.typography.bodyMedium,
            color = AppTheme.colors.text.onSurfaceVariant
        )
    }
    // Custom content
    content?.invoke(this)
    // This fixed gap always separates the text and custom content from the button row.
    Spacer(Modifier.height(AppTheme.spacing.sectionGap))
    // Buttons
    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The primary button uses the default style; the secondary one, when present, uses the
        // outline style.
        AppButton(text = primary.text, onClick = primary.onClick)
        if (secondary != null) {
            AppButton(text = secondary.text, onClick = secondary.onClick, defaults = AppButtonDefaults.outline())
        }
        // The weighted spacer takes all leftover width, pushing the step indicator to the row's
        // end.
        Spacer(Modifier.weight(1f))
        // Step indicator
        if (stepIndex != null && stepCount != null) {
            // Shown only when both values are given. stepIndex is zero-based, so index 0 of 3
            // reads "1/3".
            Text(
                text = "${stepIndex + 1}/$stepCount",
                style = AppTheme.typography.labelSmall,
                color = AppTheme.colors.text.onSurfaceMuted
            )
        }
    }
}
