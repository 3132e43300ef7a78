package monthlysummary.ui

import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp

/**
 * 9-stop curve 0..1 over `[0, 1/8, 2/8, ..., 8/8]`, remapped through
 * `t³(3−2t)` so deltas are small near 0.
 */
internal fun fadeStops(from: Color, to: Color): Array<Pair<Float, Color>> =
    Array(9) { i ->
        val t = i / 8f
        // Equal to t³(3−2t). At t = 0.5 it gives 0.125 × 2 = 0.25, so the colour lags the linear
        // stop position.
        val smooth = t * t * (3f - 2f * t) * t
        t to lerp(from, to, smooth)
    }

/**
 * Paints a section's solid [color] for the full draw rect, then layers a
 * bottom vertical gradient of length [length] that blends [color] into [next].
 * The gradient's t=0 is the seam with [color] (invisible), its t=1 is the
 * seam with [next] (fully blended).
 *
 * Paint order: the *current* section's whole rect is drawn first, then the
 * bottom `length` of the current section is painted with the gradient on top.
 * When [next] equals [color], no gradient is painted.
 *
 * Clamps [length] to the current height so gradients longer than the content
 * cover the full extent.
 */
internal fun Modifier.sectionBackgroundFade(
    color: Color,
    next: Color,
    length: Dp,
): Modifier = this.drawBehind {
    drawRect(color)
    // Equal colours would blend to themselves, so the second draw is skipped.
    if (next == color) return@drawBehind
    // With length 48dp at density 2 (96px) and height 60px, this clamps to 60px and the gradient
    // starts at y = 0.
    val gradientHeight = length.toPx().coerceAtMost(size.height)
    // Anchors the gradient to the bottom edge. The gradient's startY matches it so the stops map
    // onto the drawn rect.
    val startY = size.height - gradientHeight
    drawRect(
        brush = Brush.verticalGradient(
            colorStops = *fadeStops(color, next),
            startY = startY,
            endY = size.height,
        ),
        topLeft = Offset(0f, startY),
        size = Size(size.width, gradientHeight),
    )
}
