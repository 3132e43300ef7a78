package app.layout

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.g_2
import androidx.compose.ui.text.u_2
import androidx.compose.ui.text.x3_2
import compose.ext.toDp
import androidx.compose.ui.Modifier
import m0.a3_2
import o2.h_2
import q3.h0_2
import q3.j0_2
import q3.x_2
import androidx.compose.ui.graphics.drawscope.DrawScope

interface TextMeasuringLayoutScope : TextLayoutInput {

    val textMeasurement : x3_2

    @Composable
    fun PaintText() {
        // The value is read once so that the size, semantics and drawing all use the same
        // measurement.
        val textMeasurement = textMeasurement
        val textResult = textMeasurement.w()
        // Both dimensions come from the same result that is drawn below, converted to Dp.
        val modifier: Modifier = a3_2.t(Modifier, textResult.H().toDp(), textResult.k().toDp())
        val semanticsModifier = h_2.a(modifier, g_2.a())
        // With mergeDescendants = false, descendants' semantics are not merged into this node.
        val modifier1: Modifier = x_2.d(semanticsModifier, mergeDescendants = false) { j0 : j0_2 ->
            applySemantics(j0, this@TextMeasuringLayoutScope)
        }
        Canvas(modifier1) {
            drawText(textResult, this@TextMeasuringLayoutScope, this)
        }
    }

    private companion object {

        fun applySemantics(j0: j0_2, input: TextMeasuringLayoutScope) =  h0_2.t0(j0, input.textMeasurement.l().j())

        fun drawText(textResult: u_2, input: TextMeasuringLayoutScope, drawScope: DrawScope) {
            textResult.L(drawScope.b2().f(), input.color)
        }


    }

}
