/*
 * Exposes a 24 dp vector icon as an extension property on Icons.SecondaryIconSetHolder, created on
 * first access and then kept in a file-private variable. The getter returns the stored ImageVector
 * when it exists. Otherwise it builds the image with ImageVector.Builder, stores it and returns
 * it. The picture is a gradient-filled disc with three dark solid shapes painted over it, in path
 * order.
 */
package app.ui.icons2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

public val Icons.SecondaryIconSetHolder.Exhausted: ImageVector
    get() {
        // Only the first call reaches the builder; every later call returns the stored instance.
        if (_exhausted != null) {
            return _exhausted!!
        }
        // With a 24 by 24 viewport at 24 dp, one path unit equals one dp at default size.
        _exhausted = Builder(name = "exhausted", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // The gradient is centred near the top-left at (4.17, 3.85) with radius 23.1683. The
            // colour changes between stops at 2% and 93% of that radius, and beyond 93% the second
            // colour is kept.
            path(fill = Brush.radialGradient(0.02f to Color(color = 0xFFF4A373), 0.93f to
                    Color(color = 0xFFA5472D), center = Offset(4.16922f, 3.84518f), radius =
                    23.1683f), stroke = null, strokeLineWidth = 0.0f, strokeLineCap =
                    Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero) {
                // Four cubic arcs form a near-circle of radius 12 around (12, 12). Each control
                // point is offset 6.6274 along the tangent, for example 12 + 6.6274 = 18.6274.
                moveTo(12.0f, 24.0f)
                curveTo(18.6274f, 24.0f, 24.0f, 18.6274f, 24.0f, 12.0f)
                curveTo(24.0f, 5.37258f, 18.6274f, 0.0f, 12.0f, 0.0f)
                curveTo(5.37258f, 0.0f, 0.0f, 5.37258f, 0.0f, 12.0f)
                curveTo(0.0f, 18.6274f, 5.37258f, 24.0f, 12.0f, 24.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF662800)), stroke = null, strokeLineWidth
            = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // This shape has a curved lower edge down to about y 11.85. lineTo then draws a
                // slanted straight top edge from (9.88, 9.49) back to the start at (6.80, 9.87).
                moveTo(6.80482f, 9.8722f)
                curveTo(6.5348f, 9.9046f, 6.35118f, 10.1962f, 6.45919f, 10.4447f)
                curveTo(6.79402f, 11.2979f, 7.67971f, 11.8488f, 8.6302f, 11.73f)
                curveTo(9.5807f, 11.6112f, 10.272f, 10.8983f, 10.4232f, 10.0234f)
                curveTo(10.4772f, 9.72098f, 10.1964f, 9.45095f, 9.88313f, 9.49416f)
                lineTo(6.80482f, 9.8722f)
                close()
            }
            path(fill = SolidColor(Color(0xFF662800)), stroke = null, strokeLineWidth
            = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // Mirrors the previous shape about x ≈ 12: 17.2063 − 12 is 5.2063, and 12 −
                // 6.80482 is 5.1952.
                moveTo(17.2063f, 9.8722f)
                curveTo(17.4763f, 9.9046f, 17.6599f, 10.1962f, 17.5519f, 10.4447f)
                curveTo(17.2171f, 11.2979f, 16.3314f, 11.8488f, 15.3809f, 11.73f)
                curveTo(14.4304f, 11.6112f, 13.7391f, 10.8983f, 13.5879f, 10.0234f)
                curveTo(13.5339f, 9.72098f, 13.8147f, 9.45095f, 14.1279f, 9.49416f)
                lineTo(17.2063f, 9.8722f)
                close()
            }
            path(fill = SolidColor(Color(0xFF662800)), stroke = null, strokeLineWidth
            = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // This closed ellipse is centred at (12.0, 16.0) and is 4.43 wide (x 9.79 to
                // 14.21) and 4.75 tall (y 13.62 to 18.37).
                moveTo(12.0001f, 18.3726f)
                curveTo(13.223f, 18.3726f, 14.2144f, 17.3088f, 14.2144f, 15.9964f)
                curveTo(14.2144f, 14.684f, 13.223f, 13.6202f, 12.0001f, 13.6202f)
                curveTo(10.7773f, 13.6202f, 9.78591f, 14.684f, 9.78591f, 15.9964f)
                curveTo(9.78591f, 17.3088f, 10.7773f, 18.3726f, 12.0001f, 18.3726f)
                close()
            }
        }
        .build()
        // The value was just assigned above, so the non-null assertion holds here.
        return _exhausted!!
    }

// Built on first access and reused afterwards
private var _exhausted: ImageVector? = null
