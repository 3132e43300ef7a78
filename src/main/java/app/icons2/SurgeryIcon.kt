/*
 * Builds a 24 by 24 vector icon of a handle with seven short rays fanning out around its round
 * head, and hands it out through an extension property on Icons.ExtendedIconSet. The getter fills
 * a private file-level slot on the first read and returns that same ImageVector on every later
 * read. The drawing stacks three passes in order: opaque blue shapes first, then white shapes at
 * 0.85 alpha laid over the shaft and every ray, then white shapes at 0.15 alpha over the handle
 * end and the round head. Each path paints over the ones before it, so reordering the passes
 * changes the resulting colours.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.Dp
import app.icons.Icons

/**
 * Holds the built icon; null until the getter first runs and never cleared in this file, so after
 * the first build one ImageVector is shared by all callers.
 */
private var cachedSurgery: ImageVector? = null

/**
 * A custom getter rather than a stored value, so the vector is built only when first read; callers
 * see just the property and never touch the cache.
 */
val Icons.ExtendedIconSet.surgery: ImageVector
    get() {
        // Fast path: once the slot is set, the getter returns here and none of the path building
        // below runs again.
        cachedSurgery?.let { return it }

        // Viewport and default size are both 24, so at default size one path unit equals one dp;
        // every coordinate below lies between roughly 1.5 and 22.6 on both axes.
        val image = ImageVector.Builder(
            name = "surgery",
            defaultWidth = Dp(24f),
            defaultHeight = Dp(24f),
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {

            // Handle / scalpel body (solid)
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // Main handle
                moveTo(17.6099f, 8.23f)
                // Starting at 17.61,8.23 on the round head, this curve runs to 16.38,8.52, where
                // the shaft begins; the overlay and accent paths below reuse this point as their
                // seam.
                curveTo(17.2799f, 8.56f, 16.7999f, 8.66f, 16.3799f, 8.52f)
                // One shaft edge at exactly 45 degrees: from 16.38,8.52 to 10.11,14.79 both x and
                // y change by 6.27.
                lineTo(10.1099f, 14.79f)
                // These two curves bulge around the joint between the shaft and the end piece.
                curveTo(10.2199f, 15.01f, 10.2699f, 15.25f, 10.2699f, 15.5f)
                curveTo(10.2699f, 15.93f, 10.1199f, 16.35f, 9.78988f, 16.68f)
                // The end piece runs from 9.79,16.68 to 4.54,21.93, another 45 degree run of 5.25
                // on each axis, parallel to the shaft.
                lineTo(4.53988f, 21.93f)
                // Two curves round off the tip through 2.18,21.93 and back up to 2.18,19.57, so
                // the end has a half-round cap rather than a square one.
                curveTo(3.88988f, 22.58f, 2.82988f, 22.58f, 2.17988f, 21.93f)
                curveTo(1.52988f, 21.28f, 1.52988f, 20.22f, 2.17988f, 19.57f)
                lineTo(7.42988f, 14.32f)
                // Returns along the end piece to 9.32,14.0, the other side of the joint.
                curveTo(7.94988f, 13.8f, 8.70988f, 13.71f, 9.31988f, 14.0f)
                // The opposite shaft edge, parallel to the first with 6.27 on each axis; the gap
                // between the two edges is the strip the first 0.85 overlay covers.
                lineTo(15.5899f, 7.73f)
                curveTo(15.4499f, 7.31f, 15.5499f, 6.83f, 15.8799f, 6.5f)
                // These two curves close the round head through 15.88,6.5 and 17.61,6.5 back to
                // the start point before close().
                curveTo(16.3499f, 6.03f, 17.1399f, 6.03f, 17.6099f, 6.5f)
                curveTo(18.0799f, 6.97f, 18.0799f, 7.76f, 17.6099f, 8.23f)
                close()
            }

            // Small decorative bits (solid)
            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // left ray
                moveTo(13.9199f, 7.72f)
                // Each ray is a bar 1.1 wide with half-round ends: here the straight run is x
                // 11.69 to 13.92 and the end curves reach out 0.55 more, so the bar spans x 11.14
                // to 14.47 at y 6.62 to 7.72.
                horizontalLineTo(11.6899f)
                curveTo(11.3899f, 7.72f, 11.1399f, 7.47f, 11.1399f, 7.17f)
                curveTo(11.1399f, 6.87f, 11.3899f, 6.62f, 11.6899f, 6.62f)
                horizontalLineTo(13.9199f)
                curveTo(14.2199f, 6.62f, 14.4699f, 6.87f, 14.4699f, 7.17f)
                curveTo(14.4699f, 7.47f, 14.2199f, 7.72f, 13.9199f, 7.72f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // right ray
                moveTo(21.7499f, 7.72f)
                // Mirrors the left ray on the other side of the head, in the same y band, with the
                // straight run from x 19.52 to 21.75.
                horizontalLineTo(19.5199f)
                curveTo(19.2199f, 7.72f, 18.9699f, 7.47f, 18.9699f, 7.17f)
                curveTo(18.9699f, 6.87f, 19.2199f, 6.62f, 19.5199f, 6.62f)
                horizontalLineTo(21.7499f)
                curveTo(22.0499f, 6.62f, 22.2999f, 6.87f, 22.2999f, 7.17f)
                curveTo(22.2999f, 7.47f, 22.0499f, 7.72f, 21.7499f, 7.72f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // top ray
                moveTo(16.7199f, 4.92f)
                curveTo(16.4199f, 4.92f, 16.1699f, 4.67f, 16.1699f, 4.37f)
                // A vertical bar of the same 1.1 width at x 16.17 to 17.27, with its straight run
                // from y 2.14 to 4.37 and round ends out to 1.59 and 4.92.
                verticalLineTo(2.14f)
                curveTo(16.1699f, 1.84f, 16.4199f, 1.59f, 16.7199f, 1.59f)
                curveTo(17.0199f, 1.59f, 17.2699f, 1.84f, 17.2699f, 2.14f)
                verticalLineTo(4.37f)
                curveTo(17.2699f, 4.67f, 17.0199f, 4.92f, 16.7199f, 4.92f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // upper-right ray
                moveTo(18.8799f, 5.78f)
                curveTo(18.7399f, 5.78f, 18.5999f, 5.73f, 18.4899f, 5.62f)
                curveTo(18.2699f, 5.4f, 18.2699f, 5.06f, 18.4899f, 4.84f)
                // Diagonal bar: from 18.49,4.84 to 20.07,3.26 it moves 1.58 right and 1.58 up,
                // pointing away from the head at 45 degrees.
                lineTo(20.0699f, 3.26f)
                curveTo(20.2899f, 3.04f, 20.6299f, 3.04f, 20.8499f, 3.26f)
                curveTo(21.0699f, 3.48f, 21.0699f, 3.82f, 20.8499f, 4.04f)
                lineTo(19.2699f, 5.62f)
                curveTo(19.1599f, 5.73f, 19.0199f, 5.78f, 18.8799f, 5.78f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // bottom ray
                moveTo(16.7199f, 12.75f)
                curveTo(16.4199f, 12.75f, 16.1699f, 12.5f, 16.1699f, 12.2f)
                // The top ray's shape moved down by 7.83 (1.59 becomes 9.42 and 4.92 becomes
                // 12.75), which places it below the head.
                verticalLineTo(9.97f)
                curveTo(16.1699f, 9.67f, 16.4199f, 9.42f, 16.7199f, 9.42f)
                curveTo(17.0199f, 9.42f, 17.2699f, 9.67f, 17.2699f, 9.97f)
                verticalLineTo(12.2f)
                curveTo(17.2699f, 12.5f, 17.0199f, 12.75f, 16.7199f, 12.75f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // upper-left ray
                moveTo(14.9999f, 5.77f)
                curveTo(14.8599f, 5.77f, 14.7199f, 5.72f, 14.6099f, 5.61f)
                // Diagonal toward the upper left: from 14.61,5.61 to 12.96,3.96 is 1.65 on each
                // axis.
                lineTo(12.9599f, 3.96f)
                curveTo(12.7399f, 3.74f, 12.7399f, 3.4f, 12.9599f, 3.18f)
                curveTo(13.1799f, 2.96f, 13.5199f, 2.96f, 13.7399f, 3.18f)
                lineTo(15.3899f, 4.83f)
                curveTo(15.6099f, 5.05f, 15.6099f, 5.39f, 15.3899f, 5.61f)
                curveTo(15.2799f, 5.72f, 15.1399f, 5.77f, 14.9999f, 5.77f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1)),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            ) {
                // lower-right ray
                moveTo(20.4399f, 11.21f)
                curveTo(20.2999f, 11.21f, 20.1599f, 11.16f, 20.0499f, 11.05f)
                // Lower-right diagonal, from 20.05,11.05 to 18.40,9.40, also 1.65 on each axis;
                // like every ray it is its own closed path.
                lineTo(18.3999f, 9.4f)
                curveTo(18.1799f, 9.18f, 18.1799f, 8.84f, 18.3999f, 8.62f)
                curveTo(18.6199f, 8.4f, 18.9599f, 8.4f, 19.1799f, 8.62f)
                lineTo(20.8299f, 10.27f)
                curveTo(21.0499f, 10.49f, 21.0499f, 10.83f, 20.8299f, 11.05f)
                curveTo(20.7199f, 11.16f, 20.5799f, 11.21f, 20.4399f, 11.21f)
                close()
            }

            // Overlay layer (0.85 alpha)
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // White at 0.85 over opaque blue gives each channel 0.85 times 255 plus 0.15 times
                // the base; a red channel of 0x00 becomes about 217, so these shapes read as a
                // pale tint. This first overlay covers only the strip between the two shaft edges,
                // from 16.38,8.52 at the head to the joint near 9.33,14.01, and leaves the head
                // and the end piece blue.
                moveTo(16.3801f, 8.52f)
                lineTo(10.1101f, 14.79f)
                // These curves follow the joint at the lower end of the shaft, between the two
                // edges.
                curveTo(10.0401f, 14.62f, 9.93008f, 14.47f, 9.79008f, 14.33f)
                curveTo(9.65008f, 14.19f, 9.49008f, 14.08f, 9.33008f, 14.01f)
                lineTo(15.6001f, 7.74f)
                curveTo(15.6401f, 7.93f, 15.7401f, 8.09f, 15.8901f, 8.24f)
                curveTo(16.0301f, 8.38f, 16.2001f, 8.48f, 16.3901f, 8.53f)
                // The last step goes from 16.39,8.53 back to the start point, so the strip ends
                // where the head outline began.
                lineTo(16.3801f, 8.52f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // From here the overlay repeats each ray with x moved by 0.0002, in the same order
                // as the blue rays; any edit to a blue ray's coordinates needs the same edit in
                // its tint copy, or a blue rim shows or the tint spills past the ray.
                moveTo(13.9201f, 7.72f)
                horizontalLineTo(11.6901f)
                curveTo(11.3901f, 7.72f, 11.1401f, 7.47f, 11.1401f, 7.17f)
                curveTo(11.1401f, 6.87f, 11.3901f, 6.62f, 11.6901f, 6.62f)
                horizontalLineTo(13.9201f)
                curveTo(14.2201f, 6.62f, 14.4701f, 6.87f, 14.4701f, 7.17f)
                curveTo(14.4701f, 7.47f, 14.2201f, 7.72f, 13.9201f, 7.72f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // Tint copy of the right ray, over the same band from x 18.97 to 22.30.
                moveTo(21.7501f, 7.72f)
                horizontalLineTo(19.5201f)
                curveTo(19.2201f, 7.72f, 18.9701f, 7.47f, 18.9701f, 7.17f)
                curveTo(18.9701f, 6.87f, 19.2201f, 6.62f, 19.5201f, 6.62f)
                horizontalLineTo(21.7501f)
                curveTo(22.0501f, 6.62f, 22.3001f, 6.87f, 22.3001f, 7.17f)
                curveTo(22.3001f, 7.47f, 22.0501f, 7.72f, 21.7501f, 7.72f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // Tint copy of the top ray.
                moveTo(16.7201f, 4.92f)
                curveTo(16.4201f, 4.92f, 16.1701f, 4.67f, 16.1701f, 4.37f)
                verticalLineTo(2.14f)
                curveTo(16.1701f, 1.84f, 16.4201f, 1.59f, 16.7201f, 1.59f)
                curveTo(17.0201f, 1.59f, 17.2701f, 1.84f, 17.2701f, 2.14f)
                verticalLineTo(4.37f)
                curveTo(17.2701f, 4.67f, 17.0201f, 4.92f, 16.7201f, 4.92f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // Tint copy of the upper-right diagonal.
                moveTo(18.8801f, 5.78f)
                curveTo(18.7401f, 5.78f, 18.6001f, 5.73f, 18.4901f, 5.62f)
                curveTo(18.2701f, 5.4f, 18.2701f, 5.06f, 18.4901f, 4.84f)
                lineTo(20.0701f, 3.26f)
                curveTo(20.2901f, 3.04f, 20.6301f, 3.04f, 20.8501f, 3.26f)
                curveTo(21.0701f, 3.48f, 21.0701f, 3.82f, 20.8501f, 4.04f)
                lineTo(19.2701f, 5.62f)
                curveTo(19.1601f, 5.73f, 19.0201f, 5.78f, 18.8801f, 5.78f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // Tint copy of the bottom ray.
                moveTo(16.7201f, 12.75f)
                curveTo(16.4201f, 12.75f, 16.1701f, 12.5f, 16.1701f, 12.2f)
                verticalLineTo(9.97f)
                curveTo(16.1701f, 9.67f, 16.4201f, 9.42f, 16.7201f, 9.42f)
                curveTo(17.0201f, 9.42f, 17.2701f, 9.67f, 17.2701f, 9.97f)
                verticalLineTo(12.2f)
                curveTo(17.2701f, 12.5f, 17.0201f, 12.75f, 16.7201f, 12.75f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // Tint copy of the upper-left diagonal.
                moveTo(15.0001f, 5.77f)
                curveTo(14.8601f, 5.77f, 14.7201f, 5.72f, 14.6101f, 5.61f)
                lineTo(12.9601f, 3.96f)
                curveTo(12.7401f, 3.74f, 12.7401f, 3.4f, 12.9601f, 3.18f)
                curveTo(13.1801f, 2.96f, 13.5201f, 2.96f, 13.7401f, 3.18f)
                lineTo(15.3901f, 4.83f)
                curveTo(15.6101f, 5.05f, 15.6101f, 5.39f, 15.3901f, 5.61f)
                curveTo(15.2801f, 5.72f, 15.1401f, 5.77f, 15.0001f, 5.77f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.85f
            ) {
                // Tint copy of the lower-right diagonal, the last shape of the 0.85 pass.
                moveTo(20.4401f, 11.21f)
                curveTo(20.3001f, 11.21f, 20.1601f, 11.16f, 20.0501f, 11.05f)
                lineTo(18.4001f, 9.4f)
                curveTo(18.1801f, 9.18f, 18.1801f, 8.84f, 18.4001f, 8.62f)
                curveTo(18.6201f, 8.4f, 18.9601f, 8.4f, 19.1801f, 8.62f)
                lineTo(20.8301f, 10.27f)
                curveTo(21.0501f, 10.49f, 21.0501f, 10.83f, 20.8301f, 11.05f)
                curveTo(20.7201f, 11.16f, 20.5801f, 11.21f, 20.4401f, 11.21f)
                close()
            }

            // Accents (0.15 alpha)
            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.15f
            ) {
                // handle end
                moveTo(10.2701f, 15.5f)
                // The accent pass lays white at only 0.15 alpha over the end piece, so the colour
                // shifts only slightly: each channel becomes 0.15 times 255 plus 0.85 times the
                // base, so a green of 0x65 becomes about 124. The outline traces the end piece as
                // the blue path does, then continues from 9.34,14.0 along the joint curves.
                curveTo(10.2701f, 15.93f, 10.1201f, 16.35f, 9.79014f, 16.68f)
                lineTo(4.55014f, 21.93f)
                curveTo(3.90014f, 22.58f, 2.84014f, 22.58f, 2.19014f, 21.93f)
                curveTo(1.54014f, 21.28f, 1.54014f, 20.22f, 2.19014f, 19.57f)
                lineTo(7.44014f, 14.32f)
                curveTo(7.96014f, 13.8f, 8.72014f, 13.7f, 9.34014f, 14.0f)
                curveTo(9.51014f, 14.07f, 9.66014f, 14.18f, 9.80014f, 14.32f)
                curveTo(9.94014f, 14.46f, 10.0501f, 14.62f, 10.1201f, 14.78f)
                curveTo(10.2301f, 15.0f, 10.2901f, 15.24f, 10.2901f, 15.5f)
                // The curve stops at 10.29,15.5, and this short step returns 0.02 to the start x
                // before close().
                horizontalLineTo(10.2701f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                fillAlpha = 0.15f
            ) {
                // The second accent covers the round head, tracing the blue head outline through
                // the shaft seam at 16.38,8.52 and 15.59,7.73, so the head and the end piece share
                // the same slight lift while the shaft keeps the stronger 0.85 tint.
                moveTo(17.6101f, 8.23001f)
                curveTo(17.2801f, 8.56001f, 16.7901f, 8.66001f, 16.3801f, 8.52001f)
                curveTo(16.1901f, 8.48001f, 16.0301f, 8.38001f, 15.8801f, 8.23001f)
                curveTo(15.7401f, 8.09001f, 15.6401f, 7.92001f, 15.5901f, 7.73001f)
                curveTo(15.4501f, 7.31001f, 15.5501f, 6.83001f, 15.8801f, 6.50001f)
                curveTo(16.3501f, 6.03001f, 17.1401f, 6.03001f, 17.6101f, 6.50001f)
                curveTo(18.0801f, 6.97001f, 18.0801f, 7.76001f, 17.6101f, 8.23001f)
                close()
            }
        }.build()

        // The slot is set only after build() returns, so if the build throws, the slot stays null
        // and the next read tries again.
        cachedSurgery = image
        return image
    }
