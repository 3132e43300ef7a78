/*
 * Builds once and caches a 24×24 white-filled icon of four rounded corner brackets. The brackets
 * mark a square from 2 to 22 and leave gaps midway along each side. The getter checks the
 * file-private cache; otherwise it adds four closed subpaths to one PathBuilder, turns them into a
 * single filled path without stroke, stores it and returns it.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Null until the first read; afterwards holds the built icon.
 */
private var cachedPlaceholder: ImageVector? = null

val Icons.Placeholder: ImageVector
    get() {
        // The local copy makes the smart cast to non-null possible.
        val instance = cachedPlaceholder
        if (instance != null) return instance
        val dp = 24f
        val imageVectorBuilder = ImageVector.Builder(
              "placeholder",
              Dp(dp),
              Dp(dp),
              24f,
              24f)
        val fill = SolidColor(Color.White)
        val fillType = DefaultFillType
        val strokeLineCap = DefaultStrokeLineCap
        val strokeLineJoin = DefaultStrokeLineJoin
        val pathBuilder = PathBuilder()
        // Bottom-left bracket: a 2-unit band with one arm from y 17 up to about y 14.7 and one
        // from x 7 across to about x 9.3, each ending in a round cap.
        pathBuilder.moveTo(2.0f, 17.0f)
        pathBuilder.verticalLineTo(14.7275f)
        // Round cap made of two quarter curves of radius 1 centred at (3,14.73), with handles
        // 0.5523 long.
        pathBuilder.curveTo(2.0f, 14.1753f, 2.44772f, 13.7275f, 3.0f, 13.7275f)
        pathBuilder.curveTo(3.55228f, 13.7275f, 4.0f, 14.1753f, 4.0f, 14.7275f)
        pathBuilder.verticalLineTo(17.0f)
        // Inner corner of radius 3 about (7,17). The outer corner traced on the way back has
        // radius 5 about the same centre.
        pathBuilder.curveTo(4.0f, 18.6569f, 5.34315f, 20.0f, 7.0f, 20.0f)
        pathBuilder.horizontalLineTo(9.27246f)
        pathBuilder.curveTo(9.82475f, 20.0f, 10.2725f, 20.4477f, 10.2725f, 21.0f)
        pathBuilder.curveTo(10.2725f, 21.5523f, 9.82475f, 22.0f, 9.27246f, 22.0f)
        pathBuilder.horizontalLineTo(7.0f)
        pathBuilder.curveTo(4.23858f, 22.0f, 2.0f, 19.7614f, 2.0f, 17.0f)
        // Each bracket is its own closed contour and none overlap, so the non-zero rule simply
        // fills all four.
        pathBuilder.close()
        // Bottom-right bracket, the first one mirrored across x 12.
        pathBuilder.moveTo(20.0f, 17.0f)
        pathBuilder.verticalLineTo(14.7275f)
        pathBuilder.curveTo(20.0f, 14.1753f, 20.4477f, 13.7275f, 21.0f, 13.7275f)
        pathBuilder.curveTo(21.5523f, 13.7275f, 22.0f, 14.1753f, 22.0f, 14.7275f)
        pathBuilder.verticalLineTo(17.0f)
        pathBuilder.curveTo(22.0f, 19.7614f, 19.7614f, 22.0f, 17.0f, 22.0f)
        pathBuilder.horizontalLineTo(14.7275f)
        pathBuilder.curveTo(14.1753f, 22.0f, 13.7275f, 21.5523f, 13.7275f, 21.0f)
        pathBuilder.curveTo(13.7275f, 20.4477f, 14.1753f, 20.0f, 14.7275f, 20.0f)
        pathBuilder.horizontalLineTo(17.0f)
        pathBuilder.curveTo(18.6569f, 20.0f, 20.0f, 18.6569f, 20.0f, 17.0f)
        pathBuilder.close()
        // Top-left bracket. Its caps end at y 10.27 and x 10.27, and the matching caps on the
        // opposite sides start at 13.73, which leaves gaps of about 3.5 units.
        pathBuilder.moveTo(2.0f, 9.27246f)
        pathBuilder.verticalLineTo(7.0f)
        pathBuilder.curveTo(2.0f, 4.23858f, 4.23858f, 2.0f, 7.0f, 2.0f)
        pathBuilder.horizontalLineTo(9.27246f)
        pathBuilder.curveTo(9.82475f, 2.0f, 10.2725f, 2.44772f, 10.2725f, 3.0f)
        pathBuilder.curveTo(10.2725f, 3.55228f, 9.82475f, 4.0f, 9.27246f, 4.0f)
        pathBuilder.horizontalLineTo(7.0f)
        pathBuilder.curveTo(5.34315f, 4.0f, 4.0f, 5.34315f, 4.0f, 7.0f)
        pathBuilder.verticalLineTo(9.27246f)
        pathBuilder.curveTo(4.0f, 9.82475f, 3.55228f, 10.2725f, 3.0f, 10.2725f)
        pathBuilder.curveTo(2.44772f, 10.2725f, 2.0f, 9.82475f, 2.0f, 9.27246f)
        pathBuilder.close()
        // Top-right bracket completes the four corners.
        pathBuilder.moveTo(20.0f, 9.27246f)
        pathBuilder.verticalLineTo(7.0f)
        pathBuilder.curveTo(20.0f, 5.34315f, 18.6569f, 4.0f, 17.0f, 4.0f)
        pathBuilder.horizontalLineTo(14.7275f)
        pathBuilder.curveTo(14.1753f, 4.0f, 13.7275f, 3.55228f, 13.7275f, 3.0f)
        pathBuilder.curveTo(13.7275f, 2.44772f, 14.1753f, 2.0f, 14.7275f, 2.0f)
        pathBuilder.horizontalLineTo(17.0f)
        pathBuilder.curveTo(19.7614f, 2.0f, 22.0f, 4.23858f, 22.0f, 7.0f)
        pathBuilder.verticalLineTo(9.27246f)
        pathBuilder.curveTo(22.0f, 9.82475f, 21.5523f, 10.2725f, 21.0f, 10.2725f)
        pathBuilder.curveTo(20.4477f, 10.2725f, 20.0f, 9.82475f, 20.0f, 9.27246f)
        pathBuilder.close()
        // All four contours go in as one path with white fill and no stroke.
        imageVectorBuilder.addPath(
              pathData = pathBuilder.nodes,
              pathFillType = fillType,
              name = "",
              fill = fill,
              fillAlpha = 1.0f,
              stroke = null,
              strokeAlpha = 1.0f,
              strokeLineWidth = 0.0f,
              strokeLineCap = strokeLineCap,
              strokeLineJoin = strokeLineJoin,
              strokeLineMiter = 4.0f)
        val build = imageVectorBuilder.build()
        // Stored so the building steps run only on the first read.
        cachedPlaceholder = build
        return build
    }
