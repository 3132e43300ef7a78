/*
 * Wraps an Android Drawable as a Compose Painter that reports the drawable's intrinsic pixel size
 * and draws onto the native canvas. The drawable is drawn at its own bounds, so the scope's size
 * is never applied.
 */
package app.ui.painter

import android.graphics.drawable.Drawable

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter

internal class DrawablePainter(
    private val drawable: Drawable
) : Painter() {

    /**
     * A drawable with no intrinsic size reports -1, which passes through here as -1f.
     */
    override val intrinsicSize: Size
        get() = Size(
            width = drawable.intrinsicWidth.toFloat(),
            height = drawable.intrinsicHeight.toFloat()
        )

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            drawable.draw(canvas.nativeCanvas)
        }
    }

    init {
        // A drawable without bounds is drawn at its intrinsic size.
        if ((drawable.bounds.width() == 0) || (drawable.bounds.height() == 0)) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }
}
