/*
 * Builds a 24 by 24 vector icon from three filled paths stacked in draw order and exposes it
 * through an extension property on the extended icon set. The first read runs the builder and
 * stores the result in a private file-level variable, and later reads return that same ImageVector
 * without rebuilding it. None of the paths has a stroke, so only their fills show: an opaque base
 * shape, a faint white ring over its outer band, and a brighter white inner shape pierced by a
 * small hole through which the base colour shows.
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
 * Holds the built icon after the getter first runs; null means it has not been built yet, and only
 * the getter below assigns it.
 */
@Suppress("ObjectPropertyName")
private var cachedEpapIcon: ImageVector? = null

/**
 * The elvis operator returns the cached vector when it is present; otherwise the Builder chain
 * runs, build() produces the ImageVector, and also() stores it before returning it, so the path
 * work happens only on the first read. Viewport and default size are both 24, so one path unit
 * maps to one dp.
 */
val Icons.ExtendedIconSet.epapIcon: ImageVector
    get() = cachedEpapIcon ?: ImageVector.Builder(
        name = "epap",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // Base layer, drawn first so the two white layers paint over it; it has a fixed full-alpha
        // fill and no stroke, so the outline adds no width.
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
            // The outline is mirrored about the viewport centre: the right edge at x 22.31 and the
            // left edge at x 1.69 both lie 10.31 from 12, and the short vertical runs from y 11.79
            // to 12.21 sit 0.21 on either side of 12.
            moveTo(22.3099f, 11.79f)
            verticalLineTo(12.21f)
            curveTo(22.3099f, 12.81f, 22.2299f, 13.3f, 22.1499f, 13.68f)
            curveTo(22.0499f, 14.13f, 21.8599f, 14.55f, 21.6099f, 14.93f)
            curveTo(21.1199f, 15.72f, 20.2699f, 16.87f, 18.8299f, 17.01f)
            curveTo(17.6599f, 17.12f, 17.2999f, 17.01f, 16.2599f, 16.63f)
            curveTo(14.7699f, 16.05f, 14.5999f, 15.79f, 13.3799f, 15.51f)
            curveTo(13.1099f, 15.45f, 12.7399f, 15.32f, 11.9999f, 15.32f)
            curveTo(11.2599f, 15.32f, 10.8899f, 15.45f, 10.6199f, 15.51f)
            curveTo(9.39994f, 15.79f, 9.22994f, 16.05f, 7.73994f, 16.63f)
            curveTo(6.69994f, 17.02f, 6.33994f, 17.12f, 5.16994f, 17.01f)
            curveTo(3.72994f, 16.87f, 2.87994f, 15.72f, 2.38994f, 14.93f)
            curveTo(2.13994f, 14.55f, 1.94994f, 14.13f, 1.84994f, 13.68f)
            curveTo(1.76994f, 13.3f, 1.68994f, 12.81f, 1.68994f, 12.21f)
            verticalLineTo(11.79f)
            curveTo(1.68994f, 11.19f, 1.76994f, 10.7f, 1.84994f, 10.32f)
            curveTo(1.94994f, 9.87f, 2.13994f, 9.45f, 2.38994f, 9.07f)
            curveTo(2.87994f, 8.28f, 3.72994f, 7.13f, 5.16994f, 6.99f)
            curveTo(6.33994f, 6.88f, 6.69994f, 6.98f, 7.73994f, 7.37f)
            curveTo(9.22994f, 7.95f, 9.39994f, 8.21f, 10.6199f, 8.49f)
            curveTo(10.8899f, 8.55f, 11.2599f, 8.68f, 11.9999f, 8.68f)
            curveTo(12.7399f, 8.68f, 13.1099f, 8.55f, 13.3799f, 8.49f)
            curveTo(14.5999f, 8.21f, 14.7699f, 7.95f, 16.2599f, 7.37f)
            curveTo(17.2999f, 6.98f, 17.6599f, 6.88f, 18.8299f, 6.99f)
            curveTo(20.2699f, 7.13f, 21.1199f, 8.28f, 21.6099f, 9.07f)
            curveTo(21.8599f, 9.45f, 22.0499f, 9.87f, 22.1499f, 10.32f)
            curveTo(22.2299f, 10.7f, 22.3099f, 11.19f, 22.3099f, 11.79f)
            close()
        }
        // White at 15 percent alpha, so the base colour stays visible underneath and only picks up
        // a light tint where this layer covers it.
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
            // The outer contour follows nearly the same outline as the base shape and runs
            // anticlockwise on screen, starting at the right edge and heading up across the top.
            moveTo(22.1499f, 10.32f)
            curveTo(22.0499f, 9.87999f, 21.8699f, 9.45f, 21.6199f, 9.06999f)
            curveTo(21.1199f, 8.27999f, 20.2699f, 7.13f, 18.8299f, 6.99f)
            curveTo(17.6699f, 6.88f, 17.2999f, 6.98f, 16.2699f, 7.37f)
            curveTo(14.7699f, 7.96f, 14.6099f, 8.22f, 13.3799f, 8.5f)
            curveTo(13.1099f, 8.55f, 12.7399f, 8.68f, 11.9999f, 8.68f)
            curveTo(11.2599f, 8.68f, 10.8899f, 8.55f, 10.6199f, 8.5f)
            curveTo(9.38994f, 8.22f, 9.22994f, 7.96f, 7.72994f, 7.37f)
            curveTo(6.69994f, 6.98f, 6.32994f, 6.88f, 5.16994f, 6.99f)
            curveTo(3.72994f, 7.13f, 2.87994f, 8.27999f, 2.37994f, 9.06999f)
            curveTo(2.12994f, 9.45f, 1.94994f, 9.86999f, 1.84994f, 10.32f)
            curveTo(1.75994f, 10.7f, 1.68994f, 11.19f, 1.68994f, 11.8f)
            verticalLineTo(12.21f)
            curveTo(1.68994f, 12.82f, 1.76994f, 13.31f, 1.84994f, 13.69f)
            curveTo(1.94994f, 14.13f, 2.12994f, 14.56f, 2.37994f, 14.94f)
            curveTo(2.87994f, 15.73f, 3.72994f, 16.88f, 5.16994f, 17.02f)
            curveTo(6.32994f, 17.13f, 6.69994f, 17.03f, 7.72994f, 16.64f)
            curveTo(9.22994f, 16.05f, 9.38994f, 15.79f, 10.6199f, 15.51f)
            curveTo(10.8899f, 15.46f, 11.2599f, 15.33f, 11.9999f, 15.33f)
            curveTo(12.7399f, 15.33f, 13.1099f, 15.46f, 13.3799f, 15.51f)
            curveTo(14.6099f, 15.79f, 14.7699f, 16.05f, 16.2699f, 16.64f)
            curveTo(17.2999f, 17.03f, 17.6699f, 17.13f, 18.8299f, 17.02f)
            curveTo(20.2699f, 16.88f, 21.1199f, 15.73f, 21.6199f, 14.94f)
            curveTo(21.8699f, 14.56f, 22.0499f, 14.14f, 22.1499f, 13.69f)
            curveTo(22.2399f, 13.31f, 22.3099f, 12.82f, 22.3099f, 12.21f)
            verticalLineTo(11.8f)
            curveTo(22.3099f, 11.19f, 22.2299f, 10.7f, 22.1499f, 10.32f)
            close()
            // A second contour in the same path, traced clockwise on screen. Under the default
            // nonzero fill rule, the opposite winding cancels the outer contour, so this region is
            // cut out and the tint covers only the ring between the two contours.
            moveTo(17.9699f, 12.18f)
            curveTo(17.9699f, 12.64f, 17.7699f, 13.17f, 17.4299f, 13.55f)
            curveTo(17.0799f, 13.94f, 16.1899f, 14.59f, 14.8699f, 14.09f)
            curveTo(13.8799f, 13.72f, 12.7899f, 13.6f, 12.2799f, 13.57f)
            curveTo(12.0999f, 13.55f, 11.9199f, 13.55f, 11.7399f, 13.57f)
            curveTo(11.2299f, 13.6f, 10.1299f, 13.72f, 9.14994f, 14.09f)
            curveTo(7.82994f, 14.59f, 6.93994f, 13.94f, 6.58994f, 13.55f)
            curveTo(6.23994f, 13.17f, 6.04994f, 12.64f, 6.04994f, 12.18f)
            verticalLineTo(11.81f)
            curveTo(6.04994f, 11.35f, 6.24994f, 10.82f, 6.58994f, 10.44f)
            curveTo(6.93994f, 10.05f, 7.82994f, 9.39999f, 9.14994f, 9.89999f)
            curveTo(10.1399f, 10.27f, 11.2299f, 10.39f, 11.7399f, 10.42f)
            curveTo(11.9199f, 10.44f, 12.0999f, 10.44f, 12.2799f, 10.42f)
            curveTo(12.7899f, 10.39f, 13.8899f, 10.27f, 14.8699f, 9.89999f)
            curveTo(16.1899f, 9.39999f, 17.0799f, 10.05f, 17.4299f, 10.44f)
            curveTo(17.7799f, 10.82f, 17.9699f, 11.35f, 17.9699f, 11.81f)
            verticalLineTo(12.18f)
            close()
        }
        // Drawn last, at 85 percent white, so it sits on top. Its outline repeats the ring layer's
        // inner contour, offset by about 0.01, and fills the hole that layer left.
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
            // Traced anticlockwise on screen, the same direction as the ring's outer contour, so
            // this region is filled.
            moveTo(17.4298f, 10.45f)
            curveTo(17.0798f, 10.06f, 16.1898f, 9.40999f, 14.8698f, 9.90999f)
            curveTo(13.8798f, 10.28f, 12.7898f, 10.4f, 12.2798f, 10.43f)
            curveTo(12.0998f, 10.45f, 11.9198f, 10.45f, 11.7398f, 10.43f)
            curveTo(11.2298f, 10.4f, 10.1298f, 10.28f, 9.1498f, 9.90999f)
            curveTo(7.8298f, 9.40999f, 6.9398f, 10.06f, 6.5898f, 10.45f)
            curveTo(6.2398f, 10.83f, 6.0498f, 11.36f, 6.0498f, 11.82f)
            verticalLineTo(12.19f)
            curveTo(6.0498f, 12.65f, 6.2498f, 13.18f, 6.5898f, 13.56f)
            curveTo(6.9398f, 13.95f, 7.8298f, 14.6f, 9.1498f, 14.1f)
            curveTo(10.1398f, 13.73f, 11.2298f, 13.61f, 11.7398f, 13.58f)
            curveTo(11.9198f, 13.56f, 12.0998f, 13.56f, 12.2798f, 13.58f)
            curveTo(12.7898f, 13.61f, 13.8898f, 13.73f, 14.8698f, 14.1f)
            curveTo(16.1898f, 14.6f, 17.0798f, 13.95f, 17.4298f, 13.56f)
            curveTo(17.7798f, 13.18f, 17.9698f, 12.65f, 17.9698f, 12.19f)
            verticalLineTo(11.82f)
            curveTo(17.9698f, 11.36f, 17.7698f, 10.83f, 17.4298f, 10.45f)
            close()
            // Four curves run from bottom to left to top to right around (12, 12), giving a circle
            // of radius 0.75 (12.75 minus 12) traced clockwise. That is opposite to the enclosing
            // contour, so the circle is cut out, and since the ring layer has no fill here either,
            // the base colour shows through as a dot.
            moveTo(11.9998f, 12.75f)
            curveTo(11.5898f, 12.75f, 11.2498f, 12.41f, 11.2498f, 12.0f)
            curveTo(11.2498f, 11.59f, 11.5898f, 11.25f, 11.9998f, 11.25f)
            curveTo(12.4098f, 11.25f, 12.7498f, 11.59f, 12.7498f, 12.0f)
            curveTo(12.7498f, 12.41f, 12.4098f, 12.75f, 11.9998f, 12.75f)
            close()
        }
    }.build().also { cachedEpapIcon = it }
