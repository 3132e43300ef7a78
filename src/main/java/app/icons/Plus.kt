/*
 * Builds on first read, and caches, a 24×24 white-filled plus sign drawn as one closed contour.
 * The getter returns the cached vector when it is set. Otherwise it traces the cross with a
 * PathBuilder, adds it as a single filled path without stroke, stores it and returns it.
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
 * Null until the getter first builds the icon.
 */
private var cachedPlus: ImageVector? = null

val Icons.Plus: ImageVector
    get() {
        // The local copy allows the smart cast past the null check.
        val instance = cachedPlus
        if (instance != null) return instance
        val dp = 24f
        val imageVectorBuilder = ImageVector.Builder(
              "plus",
              Dp(dp),
              Dp(dp),
              24f,
              24f)
        val fill = SolidColor(Color.White)
        val fillType = DefaultFillType
        val strokeLineCap = DefaultStrokeLineCap
        val strokeLineJoin = DefaultStrokeLineJoin
        val pathBuilder = PathBuilder()
        // Starts on the bottom arm and goes round the whole cross. Both bars are 2 units wide and
        // run from 4 to 20.
        pathBuilder.moveTo(11.0f, 19.0f)
        pathBuilder.verticalLineTo(13.0f)
        pathBuilder.horizontalLineTo(5.0f)
        // Each arm ends in a semicircular cap of radius 1 built from two quarter curves with
        // handles 0.5523 long; this one is centred at (5,12).
        pathBuilder.curveTo(4.44772f, 13.0f, 4.0f, 12.5523f, 4.0f, 12.0f)
        pathBuilder.curveTo(4.0f, 11.4477f, 4.44772f, 11.0f, 5.0f, 11.0f)
        pathBuilder.horizontalLineTo(11.0f)
        pathBuilder.verticalLineTo(5.0f)
        pathBuilder.curveTo(11.0f, 4.44772f, 11.4477f, 4.0f, 12.0f, 4.0f)
        pathBuilder.curveTo(12.5523f, 4.0f, 13.0f, 4.44772f, 13.0f, 5.0f)
        pathBuilder.verticalLineTo(11.0f)
        pathBuilder.horizontalLineTo(19.0f)
        pathBuilder.curveTo(19.5523f, 11.0f, 20.0f, 11.4477f, 20.0f, 12.0f)
        pathBuilder.curveTo(20.0f, 12.5523f, 19.5523f, 13.0f, 19.0f, 13.0f)
        pathBuilder.horizontalLineTo(13.0f)
        pathBuilder.verticalLineTo(19.0f)
        pathBuilder.curveTo(13.0f, 19.5523f, 12.5523f, 20.0f, 12.0f, 20.0f)
        pathBuilder.curveTo(11.4477f, 20.0f, 11.0f, 19.5523f, 11.0f, 19.0f)
        // Closes at the start point (11,19) after the bottom cap.
        pathBuilder.close()
        // One path with white fill and a null stroke.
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
        // Stored so later reads skip the rebuild.
        cachedPlus = build
        return build
    }
