/*
 * Builds a 24 by 24 vector icon the first time it is read, caches it in a private file-level
 * field, and hands the same instance back on every later read. The picture stacks six filled paths
 * in order: one coloured silhouette, then black overlays at 0.85 or 0.15 alpha that shade parts of
 * it. Later paths paint over earlier ones, so the order of the path calls matters. The two 0.85
 * overlays at the end fill exactly the gaps that the third path leaves open.
 */
package icons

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
 * Lazily built extension property: a null backing field means the icon has not been built yet, so
 * the builder runs and stores its result; any non-null value is returned as is.
 */
public val Icons.CoreIconSet.notMyBed: ImageVector
    get() {
        // The `!!` is needed because `_notMyBed` is a mutable top-level var, so Kotlin will not
        // smart-cast it to non-null after the check.
        if (_notMyBed != null) {
            return _notMyBed!!
        }
        // The viewport matches the default size, so one path unit equals 1dp at the default size;
        // at 48dp every coordinate is scaled by 2.
        _notMyBed = ImageVector.Builder(
            name = "not-my-bed",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Base layer and the only coloured fill: one closed outline with a rounded-corner top
            // block from y 3.37 to 9.62, a band that widens outward to x 2.3 and 21.71 at y 13.99,
            // and two short legs that drop to y 20.63 at each side.
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                fillAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(21.71f, 13.99f)
                verticalLineTo(20.08f)
                curveTo(21.71f, 20.38f, 21.47f, 20.63f, 21.17f, 20.63f)
                curveTo(20.87f, 20.63f, 20.62f, 20.38f, 20.62f, 20.08f)
                verticalLineTo(17.54f)
                horizontalLineTo(3.34003f)
                verticalLineTo(20.08f)
                curveTo(3.34003f, 20.38f, 3.10004f, 20.63f, 2.79999f, 20.63f)
                curveTo(2.5f, 20.63f, 2.26001f, 20.38f, 2.26001f, 20.08f)
                // The left leg rises back to the band's bottom edge at y 13.99, and the next three
                // commands slant inward to the top block's corner at (3.7, 9.62).
                verticalLineTo(13.99f)
                horizontalLineTo(2.29999f)
                lineTo(3.70001f, 9.61999f)
                horizontalLineTo(3.69f)
                verticalLineTo(4.47998f)
                curveTo(3.69f, 3.86999f, 4.19f, 3.36999f, 4.79999f, 3.36999f)
                horizontalLineTo(19.21f)
                curveTo(19.82f, 3.36999f, 20.31f, 3.86999f, 20.31f, 4.47998f)
                verticalLineTo(9.61999f)
                lineTo(21.71f, 13.99f)
                close()
            }
            // Darkens only the trapezoid between y 9.62 and 13.99 that the base layer already
            // covers, so black at 0.85 alpha shades that band heavily rather than drawing on empty
            // space.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.85f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(3.69394f, 9.6188f)
                horizontalLineTo(20.3114f)
                lineTo(21.7105f, 13.9919f)
                horizontalLineTo(2.29492f)
                lineTo(3.69394f, 9.6188f)
                close()
            }
            // Light 0.15 tint over the top block. With the default non-zero fill rule, the two
            // later subpaths wind opposite to this outer one, so they cut holes instead of adding
            // more tint.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.15f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(19.21f, 3.3694f)
                horizontalLineTo(4.79993f)
                curveTo(4.18994f, 3.3694f, 3.68994f, 3.8694f, 3.68994f, 4.47939f)
                verticalLineTo(9.6194f)
                horizontalLineTo(20.3099f)
                verticalLineTo(4.47939f)
                curveTo(20.3099f, 3.8694f, 19.82f, 3.3694f, 19.21f, 3.3694f)
                close()
                // First hole, x 4.35 to 11.61 and y 6.16 to 8.82, with rounded top corners; it is
                // traced clockwise against the outer counter-clockwise loop, and the next subpath
                // does the same for x 12.39 to 19.65.
                moveTo(11.6099f, 8.81941f)
                horizontalLineTo(4.34992f)
                verticalLineTo(7.66939f)
                curveTo(4.34992f, 6.82936f, 5.01996f, 6.15938f, 5.85993f, 6.15938f)
                horizontalLineTo(10.1099f)
                curveTo(10.9299f, 6.15938f, 11.6099f, 6.82936f, 11.6099f, 7.66939f)
                verticalLineTo(8.81941f)
                close()
                moveTo(19.65f, 8.81941f)
                horizontalLineTo(12.39f)
                verticalLineTo(7.66939f)
                curveTo(12.39f, 6.82936f, 13.0699f, 6.15938f, 13.9f, 6.15938f)
                horizontalLineTo(18.15f)
                curveTo(18.9799f, 6.15938f, 19.65f, 6.82936f, 19.65f, 7.66939f)
                verticalLineTo(8.81941f)
                close()
            }
            // Repeats the lower part of the base outline, from y 13.99 down through both legs,
            // with slightly different decimals, and tints it at 0.15 alpha.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.15f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(21.7119f, 13.9919f)
                verticalLineTo(20.0763f)
                curveTo(21.7119f, 20.3823f, 21.4647f, 20.6294f, 21.1705f, 20.6294f)
                curveTo(20.8645f, 20.6294f, 20.6174f, 20.3823f, 20.6174f, 20.0763f)
                verticalLineTo(17.5342f)
                horizontalLineTo(3.34084f)
                verticalLineTo(20.0763f)
                curveTo(3.34084f, 20.3823f, 3.09367f, 20.6294f, 2.79945f, 20.6294f)
                curveTo(2.49345f, 20.6294f, 2.25806f, 20.3823f, 2.25806f, 20.0763f)
                verticalLineTo(13.9919f)
                horizontalLineTo(21.7119f)
                close()
            }
            // Fills the right-hand hole from the third path at 0.85 alpha, using nearly the same
            // coordinates, so that area gets the dark shade instead of the light tint.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.85f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(19.6499f, 7.6694f)
                verticalLineTo(8.81942f)
                horizontalLineTo(12.3899f)
                verticalLineTo(7.6694f)
                curveTo(12.3899f, 6.82937f, 13.0699f, 6.15939f, 13.8999f, 6.15939f)
                horizontalLineTo(18.1499f)
                curveTo(18.9799f, 6.15939f, 19.6499f, 6.82937f, 19.6499f, 7.6694f)
                close()
            }
            // Same for the left-hand hole, x 4.35 to 11.61; removing either of these two paths
            // leaves that area showing the untinted base colour.
            path(
                fill = SolidColor(Color.Black),
                fillAlpha = 0.85f,
                strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType,
            ) {
                moveTo(11.6101f, 7.66939f)
                verticalLineTo(8.81941f)
                horizontalLineTo(4.3501f)
                verticalLineTo(7.66939f)
                curveTo(4.3501f, 6.82936f, 5.02014f, 6.15938f, 5.86011f, 6.15938f)
                horizontalLineTo(10.1101f)
                curveTo(10.9301f, 6.15938f, 11.6101f, 6.82936f, 11.6101f, 7.66939f)
                close()
            }
        }.build()

        // Safe to assert here only because the assignment above has just stored a non-null built
        // vector.
        return _notMyBed!!
    }

/**
 * Holds the cached icon for this file only; the suppression silences the naming warning that the
 * leading underscore triggers.
 */
@Suppress("ObjectPropertyName")
private var _notMyBed: ImageVector? = null
