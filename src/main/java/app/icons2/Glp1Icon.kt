/*
 * Builds a second 24 by 24 icon the same way: a private variable caches the ImageVector made on
 * the first read of the extension property, and later reads return that instance. Four stroke-free
 * paths stack in draw order. They are an opaque base outline, an 85 percent white copy of that
 * outline with two rectangular holes, and two 15 percent white rectangles that fill those holes.
 * As a result, the rectangles keep most of the base colour while the rest of the body looks almost
 * white.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Null until the getter first builds the vector, then reused on every later read; only the getter
 * assigns it.
 */
@Suppress("ObjectPropertyName")
private var cachedGlp1Icon: ImageVector? = null

/**
 * Returns the cached vector if it is set; otherwise it builds the vector, stores it through also()
 * and returns it, so the path data below runs only once.
 */
val Icons.ExtendedIconSet.glp1Icon: ImageVector
    get() = cachedGlp1Icon ?: ImageVector.Builder(
        name = "glp1",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Base layer with a fixed full-alpha fill and no stroke, painted first so every later path
        // covers it.
        path(
            fill = SolidColor(Color(0xFF0065A1)),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            // A single contour spanning x 1.28 to 22.72: a short tab on the right between y 10.24
            // and 13.81, a body between y 9.38 and 14.62, and diagonal lines from x 5.54 that
            // flare out to a wider left end spanning y 7.63 to 16.38.
            moveTo(22.7198f, 10.79f)
            verticalLineTo(13.27f)
            curveTo(22.7198f, 13.57f, 22.4698f, 13.81f, 22.1698f, 13.81f)
            horizontalLineTo(21.3498f)
            curveTo(21.3498f, 13.81f, 21.3498f, 13.89f, 21.3398f, 13.93f)
            curveTo(21.2998f, 14.1f, 21.1898f, 14.25f, 21.0398f, 14.34f)
            curveTo(20.9898f, 14.36f, 20.9298f, 14.39f, 20.8698f, 14.4f)
            curveTo(20.8298f, 14.41f, 20.7898f, 14.41f, 20.7498f, 14.41f)
            horizontalLineTo(18.0498f)
            curveTo(18.0398f, 14.53f, 17.9398f, 14.62f, 17.8198f, 14.62f)
            horizontalLineTo(9.05979f)
            curveTo(8.94979f, 14.62f, 8.83979f, 14.53f, 8.82979f, 14.41f)
            horizontalLineTo(5.53979f)
            lineTo(2.81979f, 16.38f)
            curveTo(2.17979f, 16.84f, 1.27979f, 16.38f, 1.27979f, 15.59f)
            verticalLineTo(8.41f)
            curveTo(1.27979f, 7.62f, 2.17979f, 7.16f, 2.81979f, 7.63f)
            lineTo(5.53979f, 9.6f)
            horizontalLineTo(8.82979f)
            curveTo(8.83979f, 9.48f, 8.93979f, 9.38f, 9.05979f, 9.38f)
            horizontalLineTo(17.8198f)
            curveTo(17.9498f, 9.38f, 18.0398f, 9.48f, 18.0498f, 9.6f)
            horizontalLineTo(20.7498f)
            curveTo(20.7498f, 9.6f, 20.8298f, 9.6f, 20.8698f, 9.61f)
            curveTo(20.9298f, 9.61f, 20.9898f, 9.65f, 21.0398f, 9.67f)
            curveTo(21.1898f, 9.76f, 21.2998f, 9.91f, 21.3398f, 10.08f)
            curveTo(21.3498f, 10.12f, 21.3498f, 10.16f, 21.3498f, 10.2f)
            verticalLineTo(10.24f)
            horizontalLineTo(22.1698f)
            curveTo(22.4698f, 10.24f, 22.7198f, 10.48f, 22.7198f, 10.79f)
            close()
        }
        // Covers the base with white at 85 percent alpha. Its outer contour retraces the base
        // outline in reverse order, anticlockwise on screen, so the whole body turns nearly white.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.85f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            moveTo(22.1698f, 10.24f)
            horizontalLineTo(21.3498f)
            verticalLineTo(10.2f)
            curveTo(21.3498f, 10.2f, 21.3498f, 10.12f, 21.3398f, 10.08f)
            curveTo(21.2998f, 9.91f, 21.1898f, 9.76f, 21.0398f, 9.67f)
            curveTo(20.9898f, 9.65f, 20.9298f, 9.62f, 20.8698f, 9.61f)
            curveTo(20.8298f, 9.6f, 20.7898f, 9.6f, 20.7498f, 9.6f)
            horizontalLineTo(18.0498f)
            curveTo(18.0398f, 9.48f, 17.9498f, 9.38f, 17.8198f, 9.38f)
            horizontalLineTo(9.05979f)
            curveTo(8.93979f, 9.38f, 8.83979f, 9.48f, 8.82979f, 9.6f)
            horizontalLineTo(5.53979f)
            lineTo(2.81979f, 7.63f)
            curveTo(2.17979f, 7.16f, 1.27979f, 7.62f, 1.27979f, 8.41f)
            verticalLineTo(15.59f)
            curveTo(1.27979f, 16.38f, 2.17979f, 16.84f, 2.81979f, 16.38f)
            lineTo(5.53979f, 14.41f)
            horizontalLineTo(8.82979f)
            curveTo(8.83979f, 14.53f, 8.94979f, 14.62f, 9.05979f, 14.62f)
            horizontalLineTo(17.8198f)
            curveTo(17.9398f, 14.62f, 18.0398f, 14.53f, 18.0498f, 14.41f)
            horizontalLineTo(20.7498f)
            curveTo(20.7498f, 14.41f, 20.8298f, 14.41f, 20.8698f, 14.4f)
            curveTo(20.9298f, 14.4f, 20.9898f, 14.36f, 21.0398f, 14.34f)
            curveTo(21.1898f, 14.25f, 21.2998f, 14.1f, 21.3398f, 13.93f)
            curveTo(21.3498f, 13.89f, 21.3498f, 13.85f, 21.3498f, 13.81f)
            horizontalLineTo(22.1698f)
            curveTo(22.4698f, 13.81f, 22.7198f, 13.57f, 22.7198f, 13.27f)
            verticalLineTo(10.79f)
            curveTo(22.7198f, 10.48f, 22.4698f, 10.24f, 22.1698f, 10.24f)
            close()
            // A rectangle from x 5.54 to 8.82 and y 10.36 to 13.65, traced clockwise on screen
            // against the anticlockwise outer contour. The nonzero rule therefore cuts it out, and
            // the base colour shows through.
            moveTo(8.81979f, 13.65f)
            horizontalLineTo(5.53979f)
            verticalLineTo(10.36f)
            horizontalLineTo(8.81979f)
            verticalLineTo(13.65f)
            close()
            // A second hole, 2.55 wide (20.66 minus 18.11) and 3.43 tall (13.72 minus 10.29), cut
            // out by the same opposite winding.
            moveTo(20.6598f, 13.72f)
            horizontalLineTo(18.1098f)
            verticalLineTo(10.29f)
            horizontalLineTo(20.6598f)
            verticalLineTo(13.72f)
            close()
        }
        // Fills the right-hand hole with white at 15 percent alpha, using the hole's own edges, so
        // that area keeps most of the base colour instead of turning near-white.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.15f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            moveTo(20.66f, 10.29f)
            horizontalLineTo(18.11f)
            verticalLineTo(13.72f)
            horizontalLineTo(20.66f)
            verticalLineTo(10.29f)
            close()
        }
        // Gives the left-hand hole the same 15 percent fill, matching its bounds of 5.54 to 8.82
        // by 10.36 to 13.65.
        path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.15f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            moveTo(8.82004f, 10.36f)
            horizontalLineTo(5.54004f)
            verticalLineTo(13.65f)
            horizontalLineTo(8.82004f)
            verticalLineTo(10.36f)
            close()
        }
    }.build().also { cachedGlp1Icon = it }
