/*
 * Builds a 24 by 24 vector icon on the first read and caches it in a file-private variable for
 * every later read, as an extension property on CoreIconSet. Three filled paths are drawn in
 * order: an opaque base outline, a 0.85 white overlay of nearly the same outline with an inner
 * shape cut out, and a 0.15 white fill of exactly that inner shape.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.icons.Icons.CoreIconSet

/**
 * Null until the property below is first read; after that it holds the only instance the property
 * returns.
 */
private var _sick: ImageVector? = null

public val CoreIconSet.sick: ImageVector
    get() {
        // Skip the builder once a cached instance exists.
        if (_sick != null) {
            return _sick!!
        }
        // One viewport unit per dp at the 24.dp default. For example, the top point (12.0101, 2)
        // sits 2 dp below the top edge, or 4 dp when drawn at 48.dp.
        _sick = ImageVector.Builder(
            name = "sick",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Opaque base, added first so both white layers paint over it.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(16.6501f, 17.35f)
                    curveTo(16.6501f, 19.91f, 14.5701f, 22f, 12.0001f, 22f)
                    curveTo(9.44012f, 22f, 7.3501f, 19.91f, 7.3501f, 17.35f)
                    curveTo(7.3501f, 15.94f, 7.99011f, 14.6f, 9.08008f, 13.73f)
                    verticalLineTo(4.92999f)
                    curveTo(9.08008f, 3.30999f, 10.3901f, 2f, 12.0101f, 2f)
                    curveTo(13.6201f, 2f, 14.9401f, 3.31f, 14.9401f, 4.92999f)
                    verticalLineTo(13.75f)
                    curveTo(16.0201f, 14.62f, 16.6501f, 15.9499f, 16.6501f, 17.35f)
                    close()
                }.nodes,
                fill = SolidColor(Color(0xFF5758B3)),
            )
            // The outer subpath repeats the base outline to within about 0.004 units, but it is
            // traced the other way round, starting at (14.9435, 13.7533).
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(14.9435f, 13.7533f)
                    verticalLineTo(4.93326f)
                    curveTo(14.9435f, 3.31326f, 13.6235f, 2.00327f, 12.0135f, 2.00327f)
                    curveTo(10.3935f, 2.00327f, 9.0835f, 3.31327f, 9.0835f, 4.93326f)
                    verticalLineTo(13.7332f)
                    curveTo(7.99353f, 14.6032f, 7.35352f, 15.9433f, 7.35352f, 17.3532f)
                    curveTo(7.35352f, 19.9132f, 9.44355f, 22.0033f, 12.0035f, 22.0033f)
                    curveTo(14.5735f, 22.0033f, 16.6535f, 19.9132f, 16.6535f, 17.3532f)
                    curveTo(16.6535f, 15.9533f, 16.0235f, 14.6233f, 14.9435f, 13.7533f)
                    close()
                    // This inner subpath winds opposite to the outer one, so the default non-zero
                    // rule leaves it unfilled. The next path fills the same shape at 0.15 instead,
                    // so changing one means changing the other.
                    moveTo(12.0035f, 20.5833f)
                    curveTo(10.2235f, 20.5833f, 8.77349f, 19.1333f, 8.77349f, 17.3532f)
                    curveTo(8.77349f, 16.0033f, 9.58349f, 14.8233f, 10.8235f, 14.3333f)
                    lineTo(10.9535f, 14.2833f)
                    verticalLineTo(9.37326f)
                    curveTo(10.9535f, 8.79324f, 11.4235f, 8.32327f, 12.0035f, 8.32327f)
                    curveTo(12.5835f, 8.32327f, 13.0535f, 8.79324f, 13.0535f, 9.37326f)
                    verticalLineTo(14.2833f)
                    lineTo(13.1835f, 14.3333f)
                    curveTo(14.4035f, 14.8133f, 15.2335f, 16.0333f, 15.2335f, 17.3532f)
                    curveTo(15.2335f, 19.1333f, 13.7835f, 20.5833f, 12.0035f, 20.5833f)
                    close()
                }.nodes,
                fillAlpha = 0.85f,
                fill = SolidColor(Color.White),
            )
            // Its points match the overlay's inner subpath to within 0.0001, so it fills exactly
            // the hole left there.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(15.2335f, 17.3532f)
                    curveTo(15.2335f, 19.1333f, 13.7834f, 20.5833f, 12.0035f, 20.5833f)
                    curveTo(10.2235f, 20.5833f, 8.77344f, 19.1333f, 8.77344f, 17.3532f)
                    curveTo(8.77344f, 16.0032f, 9.58344f, 14.8233f, 10.8235f, 14.3333f)
                    lineTo(10.9535f, 14.2833f)
                    verticalLineTo(9.37325f)
                    curveTo(10.9535f, 8.79323f, 11.4235f, 8.32326f, 12.0035f, 8.32326f)
                    curveTo(12.5834f, 8.32326f, 13.0535f, 8.79323f, 13.0535f, 9.37325f)
                    verticalLineTo(14.2833f)
                    lineTo(13.1835f, 14.3333f)
                    curveTo(14.4034f, 14.8132f, 15.2335f, 16.0333f, 15.2335f, 17.3532f)
                    close()
                }.nodes,
                fillAlpha = 0.15f,
                fill = SolidColor(Color.White),
            )
        }.build()
        // The assignment above runs on the first read, so the non-null assertion cannot fail here.
        return _sick!!
    }
