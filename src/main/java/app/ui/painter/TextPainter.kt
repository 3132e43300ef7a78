/*
 * Draws text centred in the painter's area at a font size chosen from a fixed ascending list. A
 * size's layout counts only if it has no visual overflow. If no size fits, the smallest is used.
 * The layout is cached and redone only when the whole-pixel draw size changes. Letter spacing and
 * line height are removed, wrapping is off and lines are capped at the text's newline count, so
 * each size is judged by whether those lines fit.
 */
package app.ui.painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import util.findLastMappedValue

internal class TextPainter(
    private val text: AnnotatedString,
    private val measurer: TextMeasurer,
    style: TextStyle,
    private val color: Color,
) : Painter() {

    /**
     * Unspecified means the painter has no size of its own and takes the space it is given.
     */
    override val intrinsicSize: Size = Size.Unspecified

    private val style: TextStyle = style.copy(
        letterSpacing = TextUnit.Unspecified,
        lineHeight = TextUnit.Unspecified,
    )

    /**
     * This counts newline-separated lines. For example, "a\nb" gives 2, used as maxLines.
     */
    private val lineCount = text.text.count { it == '\n' } + 1

    private var lastConstraints = IntSize.Zero
    private var layoutResult: TextLayoutResult? = null

    override fun DrawScope.onDraw() {
        // Sizes are truncated, so 10.7 x 20.2 compares as 10 x 20, and sub-pixel changes reuse the
        // cached layout.
        val box = IntSize(size.width.toInt(), size.height.toInt())

        // An empty area draws nothing and leaves the cache untouched.
        if (box.width > 0 && box.height > 0) {
            if (box != lastConstraints) {
                lastConstraints = box
                layoutResult = layout(box)
            }

            layoutResult?.let {
                // Example: a 100x40 layout in a 200x100 area starts at (50, 30).
                drawText(
                    textLayoutResult = it,
                    color = color,
                    topLeft = Offset(
                        (size.width - it.size.width) / 2f,
                        (size.height - it.size.height) / 2f
                    ),
                )
            }
        }
    }

    private fun layout(box: IntSize): TextLayoutResult {
        // Only maximums are set, so the laid-out text may be smaller than the box.
        val constraints = Constraints(maxWidth = box.width, maxHeight = box.height)
        return FONT_SIZES.findLastMappedValue { _, fontSize ->
            layoutWithFontSize(fontSize, constraints).takeIf { !it.hasVisualOverflow }
        } ?: layoutWithFontSize( // nothing fits: use the smallest font size
            fontSize = FONT_SIZES.first(),
            constraints = constraints
        )
    }

    /**
     * Every size uses the same text, style and line cap, and only fontSize varies.
     */
    private fun layoutWithFontSize(fontSize: Int, constraints: Constraints): TextLayoutResult {
        return measurer.measure(
            text = text,
            style = style.copy(
                fontSize = fontSize.sp
            ),
            softWrap = false,
            constraints = constraints,
            maxLines = lineCount
        )
    }

    private companion object {
        /**
         * These sizes are in sp and ascending. first() gives 4, the fallback size.
         */
        private val FONT_SIZES = listOf(
            4, 6, 8, 10, 12, 14, 16, 18, 20, 24, 28, 32, 36, 40, 48, 56, 64, 72, 80,
            88, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512
        )
    }
}
