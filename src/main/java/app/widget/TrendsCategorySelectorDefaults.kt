package app.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import scroll.effects.ScrollEffectScope
import scroll.effects.ScrollRange
import theme.colorsLocal
import units.scaleByDensity
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Shared visual defaults used by every category selector row.
 */
internal data object TrendsCategorySelectorDefaults {

    /** Gap between selector items. */
    val selectorSpacing = 5.dp

    /** Fixed base size for each selector item. */
    val circleSize: Dp = 40.dp

    /** Vertical padding around the selector items. */
    val circlePadding = PaddingValues(vertical = 16.dp)

    /** The selector row pads its items as the centre ring is padded. */
    val contentPadding = circlePadding

    val backgroundColor: Color
        @Composable get() = colorsLocal.current.backgroundColor

    /** Thin translucent border around each circular selector item. */
    val circleBorder = BorderStroke(1.dp, Color.White.copy(alpha = 0.25f))

    /** Parallax range applied to every selector item. */
    val animationSpec: ScrollRange.Element = ScrollRange.Element(0.40f)

    /**
     * Maps a fraction in 0..1 onto 0.667..1.
     */
    val fractionMapper: (Float) -> Float = ::scaleFraction

    /** Fillet radius of the selected item's outline. */
    val itemSpacing = 4.dp

    /**
     * Read from the theme during composition, so these follow theme changes.
     */
    val selectedCircleBackground: Color
        @Composable get() = colorsLocal.current.selectorBackground

    val selectedCircleBorder: BorderStroke
        @Composable get() = BorderStroke(3.dp, colorsLocal.current.selectorBorder)

    /**
     * Applies the parallax effects of [effects] for the item at [index].
     */
    fun Modifier.withSelectorEffects(
        effects: ScrollEffectScope,
        index: Int
    ): Modifier {
        val translated = with(effects) {
            fadeItem(
                index = index,
                range = animationSpec,
                transform = fractionMapper
            )
        }
        // Scale is applied to the offset result with the same index, range and mapper, so both
        // effects follow one progress value.
        return with(effects) { translated.scaleItem(index, animationSpec, transform = fractionMapper) }
    }

    /**
     * A fraction of 0.5 gives 0.8335. Values outside 0..1 are not clamped.
     */
    private fun scaleFraction(fraction: Float): Float = 0.667f + (0.333f * fraction)

    /** Outline whose band is 0.4642857 of the height, with a full-height circle at its centre. */
    val filletedHourglassShape: Shape = object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ): Outline = Outline.Generic(
            createFilletedPath(
                width = size.width,
                height1 = size.height * 0.4642857f,
                height2 = size.height,
                filletRadius = scaleByDensity(itemSpacing.value, density)
            )
        )
    }

    /**
     * Creates a horizontal pill of height [height1] with a circle of diameter [height2]
     * bulging out of its centre, joined to the pill's edges by fillets of [filletRadius].
     * Returns an empty path when the sizes cannot form that shape.
     */
    private fun createFilletedPath(
        width: Float,
        height1: Float,
        height2: Float,
        filletRadius: Float
    ): Path {
        val p = Path()
        // The big circle must be taller than the band, or the bulge and fillets have no room; such
        // sizes yield an empty path.
        if (width <= 0.0f || height1 <= 0.0f || height2 <= height1) return p

        val halfMax = height2 / 2.0f
        val span = height2 - height1
        val half = span / 2.0f
        val yWaist = (height2 + height1) / 2.0f
        val cy = height1 / 2.0f
        val cx = width / 2.0f
        // The fillet radius is capped at a quarter of the height difference minus one and floored
        // at zero. With height2 56 and height1 26, span is 30 and the cap is 6.5.
        val f = filletRadius.coerceAtMost(span / 4.0f - 1.0f).coerceAtLeast(0f)

        // Horizontal distance from the centre to where a fillet circle touches the big circle.
        val detHy = halfMax + f
        val detK = cy + f
        // The root is never negative: the guard makes halfMax larger than cy. Same example with f
        // 4 gives sqrt(32² − 17²) ≈ 27.1.
        val detH = sqrt(detHy * detHy - detK * detK)

        // Centres of the right and left fillet circles, each tangent to the big circle.
        val filletW = cx + detH
        val filletH = cx - detH

        // Angles from the big circle's centre toward each fillet centre. Y grows downward, so a
        // negative y points up. A fillet touches the big circle on that line, so its own arc
        // begins at the opposite angle.
        val arc1Start = radiansToDegrees(atan2((-cy - f).toDouble(), detH.toDouble()).toFloat())
        val arc2Start = radiansToDegrees(atan2((-cy - f).toDouble(), (-detH).toDouble()).toFloat())
        val arc3Start = radiansToDegrees(atan2(detK.toDouble(), detH.toDouble()).toFloat())
        val deg4 = radiansToDegrees(atan2(detK.toDouble(), (-detH).toDouble()).toFloat())

        // Bounds of the big circle, centred at (cx, halfMax) and spanning the full height.
        val top = Rect(cx - halfMax, halfMax - halfMax, cx + halfMax, halfMax + halfMax)
        // Top fillets sit f above the band's upper edge and bottom fillets sit f below its lower
        // edge, so each meets the straight edge tangentially.
        val topFilletY = half - f
        val topRight = circleBounds(f, filletW, topFilletY)
        val topLeft = circleBounds(f, filletH, topFilletY)
        val bottomFilletY = yWaist + f
        val bottomRight = circleBounds(f, filletW, bottomFilletY)
        val bottomLeft = circleBounds(f, filletH, bottomFilletY)

        p.moveTo(cy, yWaist)
        p.lineTo(filletH, yWaist)
        p.arcTo(bottomLeft, 270f, oppositeAngle(deg4) - 270f, false)
        p.arcTo(top, deg4, arc3Start - deg4, false)
        val arc3Opposite = oppositeAngle(arc3Start)
        p.arcTo(bottomRight, arc3Opposite, 270f - arc3Opposite, false)
        p.lineTo(width - cy, yWaist)
        // End caps of side height1 give semicircular ends of radius cy.
        p.arcTo(Rect(width - height1, half, width, yWaist), 90f, -180f, false)
        p.lineTo(filletW, half)
        p.arcTo(topRight, 90f, oppositeAngle(arc1Start) - 90f, false)
        p.arcTo(top, arc1Start, arc2Start - arc1Start, false)
        val arc2Opposite = oppositeAngle(arc2Start)
        p.arcTo(topLeft, arc2Opposite, 90f - arc2Opposite, false)
        p.lineTo(cy, half)
        p.arcTo(Rect(0.0f, half, height1, yWaist), 270f, -180f, false)
        p.close()

        return p
    }

    private fun circleBounds(radius: Float, centerX: Float, centerY: Float): Rect =
        Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius)

    private fun radiansToDegrees(radians: Float): Float =
        Math.toDegrees(radians.toDouble()).toFloat()

    private fun oppositeAngle(degrees: Float): Float = degrees + 180f
}
