/*
 * Supplies the default placeholder and error painters for the Coil provider. The placeholder is
 * one shared painter that draws nothing. The error painter loads a drawable resource in
 * composition and wraps it so it is drawn at a fixed, tinted size in the middle of whatever area
 * it is given. The fixed size and tint come from private defaults that callers may override.
 */
package presentation.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import resources.Drawables
import units.timesDensityRaw

object CoilAsyncPainterProviderDefaults {
    private val tintFilter: ColorFilter = ColorFilter.tint(Color(0xFF4E535D))

    private val defaultSize = DpSize(64.dp, 64.dp)

    /**
     * Created once and shared, so every call to placeholderPainter() returns this same instance.
     */
    val placeholderPainter: Painter = PlaceholderPainter()

    @Composable
    fun placeholderPainter(): Painter {
        return placeholderPainter
    }

    /**
     * A new CenteredPainter is built on each call; passing a null tintFilter draws the drawable in
     * its own colours.
     */
    @Composable
    fun errorPainter(
        size: DpSize = defaultSize,
        tintFilter: ColorFilter? = CoilAsyncPainterProviderDefaults.tintFilter,
    ): Painter = CenteredPainter(
        painter = painterResource(Drawables.errorImage),
        size = size,
        colorFilter = tintFilter,
    )

    private class PlaceholderPainter : Painter() {
        // An unspecified intrinsic size lets the layout take its size from constraints alone.
        override val intrinsicSize: Size
            get() = Size.Unspecified

        override fun DrawScope.onDraw() {
            // Drawing a transparent rectangle leaves the area visually empty while loading.
            drawRect(Color.Transparent)
        }
    }

    // Draws the wrapped painter at a fixed size, centred in and clamped to the available area.
    private class CenteredPainter(
        private val painter: Painter,
        private val size: DpSize,
        private val colorFilter: ColorFilter?,
    ) : Painter() {
        /**
         * Reports the wrapped painter's own intrinsic size, not the fixed size used for drawing.
         */
        override val intrinsicSize: Size
            get() = painter.intrinsicSize

        override fun DrawScope.onDraw() {
            // The configured dp size, scaled by the draw scope's density into pixels.
            val painterSizePx = this@CenteredPainter.size.timesDensityRaw(density)

            val painterSizeWidthPx = painterSizePx.width
            val painterSizeHeightPx = painterSizePx.height
            val drawScopeWidth = this.size.width
            val drawScopeHeight = this.size.height

            // Offsets never go negative: a 100x40 px area with a 64x64 px painter gives x =
            // (100-64)/2 = 18 and y = max(40-64, 0)/2 = 0.
            val centeredStartOffsetX = ((drawScopeWidth - painterSizeWidthPx).coerceAtLeast(0f)) / 2f
            val centeredStartOffsetY = ((drawScopeHeight - painterSizeHeightPx).coerceAtLeast(0f)) / 2f

            // With the same numbers, the drawn size becomes 64 wide and min(64, 40) = 40 high, so
            // the image never overflows the area.
            val centeredWidth = painterSizeWidthPx.coerceAtMost(drawScopeWidth)
            val centeredHeight = painterSizeHeightPx.coerceAtMost(drawScopeHeight)

            val centeredSize = Size(
                width = centeredWidth,
                height = centeredHeight
            )

            translate(
                left = centeredStartOffsetX,
                top = centeredStartOffsetY,
            ) {
                with(painter) {
                    draw(
                        size = centeredSize,
                        colorFilter = colorFilter,
                    )
                }
            }
        }
    }
}
