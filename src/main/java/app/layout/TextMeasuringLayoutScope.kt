/*
 * Draws an already measured text layout as a composable. PaintText sizes a Canvas to the measured
 * paragraphs' width and height, converted to Dp, and clips it to a rectangle. It also sets the
 * measured text as the node's semantics text and paints the paragraphs onto the canvas in the
 * scope's own color. Implementers supply textMeasurement, which the size, the semantics and the
 * drawing all read.
 */
package app.layout

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutResult
import compose.ext.toDp
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.graphics.drawscope.DrawScope

interface TextMeasuringLayoutScope : TextLayoutInput {

    val textMeasurement : TextLayoutResult

    @Composable
    fun PaintText() {
        val textMeasurement = textMeasurement
        val textResult = textMeasurement.multiParagraph
        val modifier: Modifier = Modifier.size(textResult.width.toDp(), textResult.height.toDp())
        // The clip keeps any painting inside the measured width and height.
        val semanticsModifier = modifier.clip(RectangleShape)
        val modifier1: Modifier = semanticsModifier.semantics(mergeDescendants = false) {
            applySemantics(this, this@TextMeasuringLayoutScope)
        }
        Canvas(modifier1) {
            drawText(textResult, this@TextMeasuringLayoutScope, this)
        }
    }

    private companion object {

        /**
         * Exposes the same text the layout was measured from, so accessibility services read what
         * is painted.
         */
        fun applySemantics(j0: SemanticsPropertyReceiver, input: TextMeasuringLayoutScope) =  j0.run { text = input.textMeasurement.layoutInput.text }

        fun drawText(textResult: MultiParagraph, input: TextMeasuringLayoutScope, drawScope: DrawScope) {
            // Paints straight onto the draw scope's underlying canvas from its origin, which is
            // the Canvas's top-left, in the scope's color.
            textResult.paint(drawScope.drawContext.canvas, input.color)
        }


    }

}
