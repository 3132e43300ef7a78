/*
 * Exposes a 24 dp vector icon as an extension property on Icons.SecondaryIconSetHolder, built
 * lazily and cached in a file-private variable. The getter returns the cached ImageVector if there
 * is one. Otherwise it runs ImageVector.Builder once, stores the result and returns it. The image
 * stacks a gradient disc under three dark solid shapes, because paths are painted in order.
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

public val Icons.SecondaryIconSetHolder.Energised: ImageVector
    get() {
        // After the first build, every access returns this same instance.
        if (_energised != null) {
            return _energised!!
        }
        // Viewport and default size are both 24, so one path unit maps to one dp at default size.
        _energised = Builder(name = "energized", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // The colour moves between stops at 2% and 93% of the 24.1944 radius, centred near the
            // top-left at (5.35, 1.56). Points past 93% keep the second colour.
            path(fill = Brush.radialGradient(0.02f to Color(color = 0xFF84C4DC), 0.93f to
                    Color(color = 0xFF32749B), center = Offset(5.34653f, 1.55536f), radius =
                    24.1944f), stroke = null, strokeLineWidth = 0.0f, strokeLineCap = Butt,
                    strokeLineJoin = Miter, strokeLineMiter = 4.0f, pathFillType = NonZero) {
                // Four cubic arcs approximate a radius-12 circle centred at (12, 12). Each control
                // point lies 6.6274 from its end point (12 + 6.6274 = 18.6274), about 0.5523 of
                // the radius.
                moveTo(12.0f, 24.0f)
                curveTo(18.6274f, 24.0f, 24.0f, 18.6274f, 24.0f, 12.0f)
                curveTo(24.0f, 5.37258f, 18.6274f, 0.0f, 12.0f, 0.0f)
                curveTo(5.37258f, 0.0f, 0.0f, 5.37258f, 0.0f, 12.0f)
                curveTo(0.0f, 18.6274f, 5.37258f, 24.0f, 12.0f, 24.0f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0C5366)), stroke = null, strokeLineWidth
            = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // This closed ellipse is centred at (15.69, 9.18) and is 2.68 wide (x 14.35 to
                // 17.03) and 3.22 tall (y 7.57 to 10.79).
                moveTo(15.6938f, 10.7902f)
                curveTo(14.9594f, 10.7902f, 14.3545f, 10.0666f, 14.3545f, 9.18087f)
                curveTo(14.3545f, 8.29518f, 14.9486f, 7.57151f, 15.6938f, 7.57151f)
                curveTo(16.4391f, 7.57151f, 17.0332f, 8.29518f, 17.0332f, 9.18087f)
                curveTo(17.0332f, 10.0666f, 16.4391f, 10.7902f, 15.6938f, 10.7902f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0C5366)), stroke = null, strokeLineWidth
            = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // Mirrors the previous ellipse about x = 12, since 12 − 8.30613 and 15.6938 − 12
                // are both about 3.6938.
                moveTo(8.30613f, 10.7902f)
                curveTo(7.57166f, 10.7902f, 6.9668f, 10.0666f, 6.9668f, 9.18087f)
                curveTo(6.9668f, 8.29518f, 7.56086f, 7.57151f, 8.30613f, 7.57151f)
                curveTo(9.05141f, 7.57151f, 9.64547f, 8.29518f, 9.64547f, 9.18087f)
                curveTo(9.64547f, 10.0666f, 9.05141f, 10.7902f, 8.30613f, 10.7902f)
                close()
            }
            path(fill = SolidColor(Color(0xFF0C5366)), stroke = null, strokeLineWidth
            = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // This shape has a straight top edge at y 13.29 and a curved lower edge that
                // bottoms out at (12.15, 18.58). horizontalLineTo runs back along that top edge to
                // the start.
                moveTo(7.46358f, 13.2854f)
                curveTo(7.12875f, 13.2854f, 6.84792f, 13.5662f, 6.89112f, 13.8903f)
                curveTo(7.19355f, 16.5257f, 9.42938f, 18.5779f, 12.1512f, 18.5779f)
                curveTo(14.8731f, 18.5779f, 17.1089f, 16.5257f, 17.4114f, 13.8903f)
                curveTo(17.4438f, 13.5662f, 17.1629f, 13.2854f, 16.8389f, 13.2854f)
                horizontalLineTo(7.46358f)
                close()
            }
        }
        .build()
        return _energised!!
    }

// Built on first access and reused afterwards
private var _energised: ImageVector? = null
