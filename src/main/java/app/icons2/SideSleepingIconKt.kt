/*
 * Builds a 24 by 24 vector icon from four filled paths on first access and caches it in a
 * file-level variable, so every later read returns the same ImageVector. The first path paints the
 * full outline opaque, and the others are white overlays at partial alpha drawn over it. Later
 * paths paint over earlier ones, so their order sets the final shading. For example, where only
 * the 0.85 overlay lands, the result is 85% white and 15% base color, while the 0.15 overlays
 * yield 15% white and 85% base color.
 */
package app.icons2

import app.icons.Icons
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * Holds the built icon once the getter has run; stays null until the first read, and nothing in
 * this file clears it.
 */
private var cachedSideSleeping: ImageVector? = null

public val Icons.ExtendedIconSet.sideSleeping: ImageVector
    get(): ImageVector {
        // A non-null cache returns at once, so the builder and path code below run only while the
        // cache is still empty.
        val cached = cachedSideSleeping
        if (cached != null) {
            return cached
        }
        // The viewport matches the 24 dp default size, so one path unit is one dp at default size;
        // the start point (21.2099, 17.9828) lands about 21.2 dp from the left and 18 dp from the
        // top.
        val builder = ImageVector.Builder(
            name = "side-sleeping",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        )
        // Opaque base fill with a stroke width of 0 and no stroke brush, so only the fill is
        // drawn. The overlays below lighten parts of it.
        builder.path(
            fill = SolidColor(Color(0xFF0065A1)),
            fillAlpha = 1.0f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        ) {
            // The closed outline starts here, and the third path starts at this same point and
            // repeats these first steps.
            moveTo(21.2099f, 17.9828f)
            curveTo(20.6699f, 18.5628f, 19.5699f, 18.3828f, 18.7499f, 17.6028f)
            curveTo(18.5699f, 17.4428f, 18.4299f, 17.2628f, 18.3099f, 17.0728f)
            curveTo(17.8799f, 17.2928f, 17.5099f, 17.4228f, 17.0499f, 17.5628f)
            curveTo(17.0499f, 17.5628f, 16.6999f, 17.6528f, 16.1599f, 17.7528f)
            // Moves only 0.01 units right, from x 16.1599 to 16.1699, before joining the point
            // where the second path begins.
            horizontalLineTo(16.1699f)
            // (16.4699, 18.1128) is within 0.0002 of the second path's start, so the two outlines
            // meet here and share the curve and bottom edge that follow.
            lineTo(16.4699f, 18.1128f)
            curveTo(17.0099f, 18.7528f, 17.3199f, 19.5628f, 17.3199f, 20.4128f)
            // The flat bottom edge at y 21.2728 runs from x 17.3199 to 7.04985, about 10.27 units.
            // The second path closes along this same edge.
            verticalLineTo(21.2728f)
            horizontalLineTo(7.04985f)
            curveTo(7.04985f, 21.2728f, 6.97986f, 19.4128f, 9.01986f, 18.2228f)
            curveTo(9.14986f, 18.1428f, 9.24985f, 18.0728f, 9.35985f, 18.0128f)
            curveTo(8.97985f, 17.9628f, 8.58985f, 17.9028f, 8.16985f, 17.8328f)
            curveTo(7.47985f, 17.6628f, 6.80985f, 17.4228f, 6.11985f, 17.1628f)
            curveTo(6.00985f, 17.3628f, 5.74985f, 17.7428f, 5.57985f, 17.9228f)
            curveTo(4.79985f, 18.7428f, 3.70985f, 18.9628f, 3.14985f, 18.4228f)
            curveTo(2.57985f, 17.8828f, 2.74985f, 16.7828f, 3.52985f, 15.9728f)
            curveTo(3.68985f, 15.8028f, 3.85985f, 15.6628f, 4.03985f, 15.5428f)
            curveTo(3.15985f, 14.3928f, 2.69985f, 12.8128f, 2.66985f, 11.2628f)
            lineTo(2.64985f, 10.6228f)
            curveTo(2.60985f, 9.13282f, 3.04985f, 7.72282f, 3.81985f, 6.56282f)
            curveTo(3.63985f, 6.45282f, 3.45985f, 6.32282f, 3.28985f, 6.16282f)
            curveTo(2.47985f, 5.39282f, 2.25985f, 4.29282f, 2.78985f, 3.73282f)
            curveTo(3.32985f, 3.16282f, 4.42985f, 3.33282f, 5.24985f, 4.11282f)
            curveTo(5.42985f, 4.28282f, 5.56985f, 4.46282f, 5.68985f, 4.65282f)
            curveTo(9.49986f, 2.97282f, 13.9799f, 2.98282f, 17.9999f, 4.35282f)
            curveTo(18.1099f, 4.16282f, 18.2499f, 3.97282f, 18.4199f, 3.79282f)
            curveTo(19.1999f, 2.98282f, 20.2899f, 2.75282f, 20.8499f, 3.29282f)
            curveTo(21.4199f, 3.83282f, 21.2499f, 4.93282f, 20.4699f, 5.75282f)
            curveTo(20.3099f, 5.92282f, 20.1399f, 6.05282f, 19.9599f, 6.17282f)
            curveTo(20.7899f, 7.30282f, 21.2899f, 8.67282f, 21.3299f, 10.1728f)
            verticalLineTo(10.8128f)
            curveTo(21.3899f, 12.3728f, 20.9999f, 13.9628f, 20.1799f, 15.1528f)
            curveTo(20.3599f, 15.2628f, 20.5399f, 15.4028f, 20.7099f, 15.5528f)
            curveTo(21.5199f, 16.3328f, 21.7399f, 17.4128f, 21.2099f, 17.9828f)
            close()
        }
        // White at 0.85 alpha over the base fill, so inside its main contour the result is 85%
        // white and 15% base color.
        builder.path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.85f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        ) {
            // The main contour goes up the right side, left across the top, down the left side and
            // then right along the bottom edge it shares with the first path.
            moveTo(16.4697f, 18.1128f)
            lineTo(16.1697f, 17.7628f)
            horizontalLineTo(16.1597f)
            lineTo(15.6597f, 17.1628f)
            curveTo(15.3597f, 16.8128f, 15.1897f, 16.3728f, 15.1897f, 15.9028f)
            verticalLineTo(14.6728f)
            curveTo(15.1897f, 14.2428f, 15.3197f, 13.8328f, 15.5497f, 13.4828f)
            lineTo(16.4597f, 12.1028f)
            curveTo(16.6097f, 11.8928f, 16.7097f, 11.6628f, 16.7797f, 11.4128f)
            curveTo(16.9797f, 10.6628f, 17.4397f, 9.28282f, 16.6597f, 7.54282f)
            curveTo(16.6597f, 7.54282f, 16.0197f, 5.23282f, 12.4197f, 5.23282f)
            curveTo(12.2397f, 5.23282f, 12.0597f, 5.23282f, 11.8697f, 5.25282f)
            curveTo(8.40969f, 5.46282f, 8.01969f, 8.39282f, 8.03969f, 8.76282f)
            curveTo(8.08969f, 9.70282f, 7.78969f, 10.3828f, 7.78969f, 10.3828f)
            lineTo(6.67969f, 12.5928f)
            lineTo(7.56969f, 13.0928f)
            curveTo(7.56969f, 13.0928f, 7.83969f, 13.9128f, 7.83969f, 14.4428f)
            curveTo(7.83969f, 14.9728f, 8.34969f, 15.9128f, 8.34969f, 15.9128f)
            horizontalLineTo(9.79969f)
            curveTo(9.79969f, 15.9128f, 10.9097f, 16.9028f, 9.36969f, 18.0028f)
            curveTo(9.36969f, 18.0028f, 9.35969f, 18.0028f, 9.35969f, 18.0128f)
            curveTo(9.24969f, 18.0728f, 9.14969f, 18.1428f, 9.01969f, 18.2228f)
            curveTo(6.97969f, 19.4128f, 7.04969f, 21.2728f, 7.04969f, 21.2728f)
            horizontalLineTo(17.3197f)
            verticalLineTo(20.4128f)
            curveTo(17.3197f, 19.5628f, 17.0097f, 18.7528f, 16.4697f, 18.1128f)
            close()

            // Under the non-zero fill rule, this small contour winds opposite to the one above.
            // Its inside therefore counts as zero and stays unfilled, leaving the opaque base
            // color showing through.
            moveTo(11.0397f, 10.3328f)
            curveTo(11.0397f, 10.3328f, 10.6497f, 10.5928f, 10.0697f, 10.5928f)
            curveTo(9.78969f, 10.5928f, 9.44969f, 10.5228f, 9.08969f, 10.3528f)
            curveTo(8.88969f, 10.2728f, 8.80969f, 10.0428f, 8.88969f, 9.84282f)
            curveTo(8.98969f, 9.64282f, 9.22969f, 9.55282f, 9.41969f, 9.64282f)
            curveTo(10.1197f, 9.96282f, 10.5797f, 9.68282f, 10.5997f, 9.67282f)
            curveTo(10.7997f, 9.55282f, 11.0397f, 9.60282f, 11.1497f, 9.78282f)
            curveTo(11.2697f, 9.97282f, 11.2197f, 10.2128f, 11.0397f, 10.3328f)
            close()
        }
        // White at 0.15 alpha over the band between the first path's outline and the second path's
        // main contour. That band ends up 15% white and 85% base color.
        builder.path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.15f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        ) {
            moveTo(21.2099f, 17.9828f)
            curveTo(20.6699f, 18.5628f, 19.5699f, 18.3828f, 18.7499f, 17.6028f)
            curveTo(18.5699f, 17.4428f, 18.4299f, 17.2628f, 18.3099f, 17.0728f)
            curveTo(17.8799f, 17.2928f, 17.5099f, 17.4228f, 17.0499f, 17.5628f)
            curveTo(17.0499f, 17.5628f, 16.6999f, 17.6528f, 16.1599f, 17.7528f)
            // Leaves the first path's outline here and follows the second path's main contour from
            // (15.6599, 17.1628) over the top to (9.35985, 18.0128).
            lineTo(15.6599f, 17.1628f)
            curveTo(15.3599f, 16.8128f, 15.1899f, 16.3728f, 15.1899f, 15.9028f)
            verticalLineTo(14.6728f)
            curveTo(15.1899f, 14.2428f, 15.3199f, 13.8328f, 15.5499f, 13.4828f)
            lineTo(16.4599f, 12.1028f)
            curveTo(16.6099f, 11.8928f, 16.7099f, 11.6628f, 16.7799f, 11.4128f)
            curveTo(16.9799f, 10.6628f, 17.4399f, 9.28282f, 16.6599f, 7.54282f)
            curveTo(16.6599f, 7.54282f, 16.0199f, 5.23282f, 12.4199f, 5.23282f)
            curveTo(12.2399f, 5.23282f, 12.0599f, 5.23282f, 11.8699f, 5.25282f)
            curveTo(8.40985f, 5.46282f, 8.01985f, 8.39282f, 8.03985f, 8.76282f)
            curveTo(8.08985f, 9.70282f, 7.78985f, 10.3828f, 7.78985f, 10.3828f)
            lineTo(6.67985f, 12.5928f)
            lineTo(7.56985f, 13.0928f)
            curveTo(7.56985f, 13.0928f, 7.83985f, 13.9128f, 7.83985f, 14.4428f)
            curveTo(7.83985f, 14.9728f, 8.34985f, 15.9128f, 8.34985f, 15.9128f)
            horizontalLineTo(9.79985f)
            curveTo(9.79985f, 15.9128f, 10.9099f, 16.9028f, 9.36985f, 18.0028f)
            curveTo(9.36985f, 18.0028f, 9.35985f, 18.0028f, 9.35985f, 18.0128f)
            // Rejoins the first path's outline and retraces it around the left, top and right back
            // to the start point. This skips the bottom section that the second path already
            // covers.
            curveTo(8.97985f, 17.9628f, 8.58985f, 17.9028f, 8.16985f, 17.8328f)
            curveTo(7.47985f, 17.6628f, 6.80985f, 17.4228f, 6.11985f, 17.1628f)
            curveTo(6.00985f, 17.3628f, 5.74985f, 17.7428f, 5.57985f, 17.9228f)
            curveTo(4.79985f, 18.7428f, 3.70985f, 18.9628f, 3.14985f, 18.4228f)
            curveTo(2.57985f, 17.8828f, 2.74985f, 16.7828f, 3.52985f, 15.9728f)
            curveTo(3.68985f, 15.8028f, 3.85985f, 15.6628f, 4.03985f, 15.5428f)
            curveTo(3.15985f, 14.3928f, 2.69985f, 12.8128f, 2.66985f, 11.2628f)
            lineTo(2.64985f, 10.6228f)
            curveTo(2.60985f, 9.13282f, 3.04985f, 7.72282f, 3.81985f, 6.56282f)
            curveTo(3.63985f, 6.45282f, 3.45985f, 6.32282f, 3.28985f, 6.16282f)
            curveTo(2.47985f, 5.39282f, 2.25985f, 4.29282f, 2.78985f, 3.73282f)
            curveTo(3.32985f, 3.16282f, 4.42985f, 3.33282f, 5.24985f, 4.11282f)
            curveTo(5.42985f, 4.28282f, 5.56985f, 4.46282f, 5.68985f, 4.65282f)
            curveTo(9.49986f, 2.97282f, 13.9799f, 2.98282f, 17.9999f, 4.35282f)
            curveTo(18.1099f, 4.16282f, 18.2499f, 3.97282f, 18.4199f, 3.79282f)
            curveTo(19.1999f, 2.98282f, 20.2899f, 2.75282f, 20.8499f, 3.29282f)
            curveTo(21.4199f, 3.83282f, 21.2499f, 4.93282f, 20.4699f, 5.75282f)
            curveTo(20.3099f, 5.92282f, 20.1399f, 6.05282f, 19.9599f, 6.17282f)
            curveTo(20.7899f, 7.30282f, 21.2899f, 8.67282f, 21.3299f, 10.1728f)
            verticalLineTo(10.8128f)
            curveTo(21.3899f, 12.3728f, 20.9999f, 13.9628f, 20.1799f, 15.1528f)
            curveTo(20.3599f, 15.2628f, 20.5399f, 15.4028f, 20.7099f, 15.5528f)
            curveTo(21.5199f, 16.3328f, 21.7399f, 17.4128f, 21.2099f, 17.9828f)
            close()
        }
        // Repeats the small contour that the second path leaves unfilled and covers it with 0.15
        // white. That area ends up with the same 15% white mix as the band painted by the third
        // path.
        builder.path(
            fill = SolidColor(Color.White),
            fillAlpha = 0.15f,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType,
        ) {
            moveTo(11.0399f, 10.3328f)
            curveTo(11.0399f, 10.3328f, 10.6499f, 10.5928f, 10.0699f, 10.5928f)
            curveTo(9.78986f, 10.5928f, 9.44986f, 10.5228f, 9.08986f, 10.3528f)
            curveTo(8.88986f, 10.2728f, 8.80986f, 10.0428f, 8.88986f, 9.84282f)
            curveTo(8.98986f, 9.64282f, 9.22986f, 9.55282f, 9.41986f, 9.64282f)
            curveTo(10.1199f, 9.96282f, 10.5799f, 9.68282f, 10.5999f, 9.67282f)
            curveTo(10.7999f, 9.55282f, 11.0399f, 9.60282f, 11.1499f, 9.78282f)
            curveTo(11.2699f, 9.97282f, 11.2199f, 10.2128f, 11.0399f, 10.3328f)
            close()
        }
        // Builds the immutable vector and stores it before returning it, so the next read takes
        // the early return above.
        return builder.build().also { cachedSideSleeping = it }
    }
