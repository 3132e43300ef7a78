/*
 * Compose modifier that paints a blurred, colored shadow behind its content through the framework
 * paint's shadow layer.
 */
package effects

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/** Draws a [color] shadow blurred by [blurRadius] behind the content, rounded to its shorter side. */
fun Modifier.coloredShadow(color: Color, blurRadius: Dp): Modifier = drawBehind {
    // Using half the shorter side gives a pill or a circle, so 100 by 40 px gives a radius of 20.
    val radius = size.minDimension / 2f
    drawIntoCanvas { canvas ->
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            // The fill is transparent so only the shadow shows, centered with no offset.
            this.color = android.graphics.Color.TRANSPARENT
            setShadowLayer(blurRadius.toPx(), 0f, 0f, color.toArgb())
        }
        canvas.drawRoundRect(0f, 0f, size.width, size.height, radius, radius, paint)
    }
}
