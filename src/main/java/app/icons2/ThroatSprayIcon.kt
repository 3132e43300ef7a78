/*
 * Builds a 24 by 24 throat spray icon the first time an extension property on
 * Icons.ExtendedIconSet is read, then keeps it in a file-private variable so every later read
 * returns that same ImageVector. The picture is a stack of filled paths drawn in source order,
 * with later paths painting over earlier ones. First come an opaque blue bottle body with neck and
 * ten small round droplets fanned out to its right. Next come white copies of the lower body and
 * every droplet at 0.85 alpha, then a faint white shape over the neck alone. Reordering these
 * blocks changes the final colours.
 */
package app.icons2

import androidx.compose.ui.unit.dp
import app.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

/**
 * Holds the built icon after the first getter call and is null before it; being private to this
 * file, only the getter below assigns it.
 */
private var cachedThroatSpray: ImageVector? = null

/**
 * Each read checks the cache first and runs the builder only while the cache is still null, so the
 * path work below happens once per process in the normal case.
 */
public val Icons.ExtendedIconSet.throatSpray: ImageVector
    get() {
        // The non-null assertion leans on the null check just before it in the same condition.
        if (cachedThroatSpray != null) return cachedThroatSpray!!
        // The viewport is 24 units square to match the 24 dp default size, so one path unit maps
        // to one dp when drawn at the default size.
        cachedThroatSpray = ImageVector.Builder(
            name = "throat-spray",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Bottle body and neck
            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                // The outline starts at the right shoulder and runs clockwise: down the right side
                // to y 20.39, round the bottom-right corner to the base at y 21.43, left to x
                // 2.73, then up the left side.
                moveTo(10.7299f, 14.33f)
                verticalLineTo(20.39f)
                curveTo(10.7299f, 20.96f, 10.2599f, 21.43f, 9.67994f, 21.43f)
                horizontalLineTo(2.72994f)
                curveTo(2.15994f, 21.43f, 1.68994f, 20.96f, 1.68994f, 20.39f)
                verticalLineTo(14.33f)
                // Each rounded corner is one cubic curve whose end point lies on the next straight
                // edge, so the following line command continues from there without a jump.
                curveTo(1.68994f, 14.06f, 1.77994f, 13.79f, 1.95994f, 13.58f)
                // The shoulder slopes inward from the body edge at x 1.96 toward the neck base at
                // x 3.36, y 11.82.
                lineTo(3.35994f, 11.82f)
                curveTo(3.56994f, 11.56f, 3.87994f, 11.39f, 4.20994f, 11.37f)
                // The neck's left edge runs at x 4.21 from y 11.37 up to 6.87, so the neck spans
                // about x 4.21 to 8.26, narrower than the body.
                verticalLineTo(6.87f)
                curveTo(4.20994f, 6.6f, 4.30994f, 6.35f, 4.48994f, 6.16f)
                // This slanted edge cuts off the neck's top-left corner, going up and right to the
                // cap top at y 4.85.
                lineTo(5.47994f, 5.14f)
                curveTo(5.65994f, 4.95f, 5.89994f, 4.85f, 6.14994f, 4.85f)
                horizontalLineTo(7.77994f)
                curveTo(8.04994f, 4.85f, 8.25994f, 5.07f, 8.25994f, 5.34f)
                // The neck's right edge drops back to y 11.38 before the second shoulder sweeps
                // out to the body's right side.
                verticalLineTo(11.38f)
                curveTo(8.56994f, 11.41f, 8.84994f, 11.57f, 9.04994f, 11.82f)
                lineTo(10.4599f, 13.58f)
                curveTo(10.6299f, 13.79f, 10.7299f, 14.06f, 10.7299f, 14.33f)
                // Closing returns to the start point at 10.73, 14.33, the same point the last
                // curve ended on, so no extra edge is drawn.
                close()
            }

            // Spray droplets
            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                // Each droplet is a circle of radius 0.78 made from four cubic quarter arcs,
                // starting at the bottom point and passing the right, top and left points. The
                // control offset is 0.78 times about 0.5523, which gives 0.4308 and brings a cubic
                // close to a true quarter circle.
                moveTo(12.0699f, 8.25f)
                curveTo(12.5007f, 8.25f, 12.8499f, 7.90079f, 12.8499f, 7.47f)
                curveTo(12.8499f, 7.03922f, 12.5007f, 6.69f, 12.0699f, 6.69f)
                curveTo(11.6392f, 6.69f, 11.2899f, 7.03922f, 11.2899f, 7.47f)
                curveTo(11.2899f, 7.90079f, 11.6392f, 8.25f, 12.0699f, 8.25f)
                close()
            }

            // The droplets sit in four columns at x 12.07, 15.25, 18.35 and 21.53 holding one,
            // two, three and four drops. With rows about 3.11 apart, they fan out wider away from
            // the nozzle.
            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                // The second column is centred on y 5.91 and 9.03, straddling the first column's
                // single drop at 7.47.
                moveTo(15.2499f, 6.69f)
                curveTo(15.6807f, 6.69f, 16.0299f, 6.34079f, 16.0299f, 5.91f)
                curveTo(16.0299f, 5.47922f, 15.6807f, 5.13f, 15.2499f, 5.13f)
                curveTo(14.8192f, 5.13f, 14.4699f, 5.47922f, 14.4699f, 5.91f)
                curveTo(14.4699f, 6.34079f, 14.8192f, 6.69f, 15.2499f, 6.69f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                moveTo(15.2499f, 9.81f)
                curveTo(15.6807f, 9.81f, 16.0299f, 9.46079f, 16.0299f, 9.03f)
                curveTo(16.0299f, 8.59922f, 15.6807f, 8.25f, 15.2499f, 8.25f)
                curveTo(14.8192f, 8.25f, 14.4699f, 8.59922f, 14.4699f, 9.03f)
                curveTo(14.4699f, 9.46079f, 14.8192f, 9.81f, 15.2499f, 9.81f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                // The third column's middle drop lines up with the first column at y 7.47, with
                // drops 3.11 above and below it.
                moveTo(18.3499f, 8.25f)
                curveTo(18.7807f, 8.25f, 19.1299f, 7.90079f, 19.1299f, 7.47f)
                curveTo(19.1299f, 7.03922f, 18.7807f, 6.69f, 18.3499f, 6.69f)
                curveTo(17.9192f, 6.69f, 17.5699f, 7.03922f, 17.5699f, 7.47f)
                curveTo(17.5699f, 7.90079f, 17.9192f, 8.25f, 18.3499f, 8.25f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                moveTo(18.3499f, 11.36f)
                curveTo(18.7807f, 11.36f, 19.1299f, 11.0108f, 19.1299f, 10.58f)
                curveTo(19.1299f, 10.1492f, 18.7807f, 9.8f, 18.3499f, 9.8f)
                curveTo(17.9192f, 9.8f, 17.5699f, 10.1492f, 17.5699f, 10.58f)
                curveTo(17.5699f, 11.0108f, 17.9192f, 11.36f, 18.3499f, 11.36f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                moveTo(18.3499f, 5.14f)
                curveTo(18.7807f, 5.14f, 19.1299f, 4.79079f, 19.1299f, 4.36f)
                curveTo(19.1299f, 3.92922f, 18.7807f, 3.58f, 18.3499f, 3.58f)
                curveTo(17.9192f, 3.58f, 17.5699f, 3.92922f, 17.5699f, 4.36f)
                curveTo(17.5699f, 4.79079f, 17.9192f, 5.14f, 18.3499f, 5.14f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                // The fourth column at y 2.8, 5.91, 9.03 and 12.14 is the widest row of the fan,
                // and its drops line up with the second column's centres.
                moveTo(21.5299f, 6.69f)
                curveTo(21.9607f, 6.69f, 22.3099f, 6.34079f, 22.3099f, 5.91f)
                curveTo(22.3099f, 5.47922f, 21.9607f, 5.13f, 21.5299f, 5.13f)
                curveTo(21.0992f, 5.13f, 20.7499f, 5.47922f, 20.7499f, 5.91f)
                curveTo(20.7499f, 6.34079f, 21.0992f, 6.69f, 21.5299f, 6.69f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                moveTo(21.5299f, 9.81f)
                curveTo(21.9607f, 9.81f, 22.3099f, 9.46079f, 22.3099f, 9.03f)
                curveTo(22.3099f, 8.59922f, 21.9607f, 8.25f, 21.5299f, 8.25f)
                curveTo(21.0992f, 8.25f, 20.7499f, 8.59922f, 20.7499f, 9.03f)
                curveTo(20.7499f, 9.46079f, 21.0992f, 9.81f, 21.5299f, 9.81f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                moveTo(21.5299f, 12.92f)
                curveTo(21.9607f, 12.92f, 22.3099f, 12.5708f, 22.3099f, 12.14f)
                curveTo(22.3099f, 11.7092f, 21.9607f, 11.36f, 21.5299f, 11.36f)
                curveTo(21.0992f, 11.36f, 20.7499f, 11.7092f, 20.7499f, 12.14f)
                curveTo(20.7499f, 12.5708f, 21.0992f, 12.92f, 21.5299f, 12.92f)
                close()
            }

            path(
                fill = SolidColor(Color(0xFF0065A1))
            ) {
                moveTo(21.5299f, 3.58f)
                curveTo(21.9607f, 3.58f, 22.3099f, 3.23079f, 22.3099f, 2.8f)
                curveTo(22.3099f, 2.36922f, 21.9607f, 2.02f, 21.5299f, 2.02f)
                curveTo(21.0992f, 2.02f, 20.7499f, 2.36922f, 20.7499f, 2.8f)
                curveTo(20.7499f, 3.23079f, 21.0992f, 3.58f, 21.5299f, 3.58f)
                close()
            }

            // Overlay layer drawn over the bottle body and droplets
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                // This white layer follows the body outline exactly up to the shoulders, but it
                // then cuts straight across at about y 11.36 instead of climbing the neck. At 0.85
                // alpha only 15 percent of the blue below shows through the lower body, while the
                // neck keeps its full blue.
                moveTo(10.7299f, 14.33f)
                verticalLineTo(20.39f)
                curveTo(10.7299f, 20.96f, 10.2599f, 21.43f, 9.67994f, 21.43f)
                horizontalLineTo(2.72994f)
                curveTo(2.15994f, 21.43f, 1.68994f, 20.96f, 1.68994f, 20.39f)
                verticalLineTo(14.33f)
                curveTo(1.68994f, 14.06f, 1.77994f, 13.79f, 1.95994f, 13.58f)
                lineTo(3.35994f, 11.82f)
                curveTo(3.56994f, 11.56f, 3.87994f, 11.39f, 4.20994f, 11.37f)
                // The short curve and the horizontal line close the overlay along the neck base,
                // from x 4.31 to 8.11, before rejoining the right shoulder at 8.26, 11.38.
                curveTo(4.23994f, 11.36f, 4.27994f, 11.36f, 4.30994f, 11.36f)
                horizontalLineTo(8.10994f)
                curveTo(8.10994f, 11.36f, 8.20994f, 11.36f, 8.25994f, 11.38f)
                curveTo(8.56994f, 11.41f, 8.84994f, 11.57f, 9.04994f, 11.82f)
                lineTo(10.4599f, 13.58f)
                curveTo(10.6299f, 13.79f, 10.7299f, 14.06f, 10.7299f, 14.33f)
                // The closing point matches the body path's start, so the overlay's outer edge
                // lies exactly on the blue edge below it.
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                // Each droplet overlay repeats its blue droplet's coordinates exactly, so every
                // drop gets the same lightened tone as the lower body. Moving a droplet means
                // editing both of its copies.
                moveTo(12.0699f, 8.25f)
                curveTo(12.5007f, 8.25f, 12.8499f, 7.90079f, 12.8499f, 7.47f)
                curveTo(12.8499f, 7.03922f, 12.5007f, 6.69f, 12.0699f, 6.69f)
                curveTo(11.6392f, 6.69f, 11.2899f, 7.03922f, 11.2899f, 7.47f)
                curveTo(11.2899f, 7.90079f, 11.6392f, 8.25f, 12.0699f, 8.25f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(15.2499f, 6.69f)
                curveTo(15.6807f, 6.69f, 16.0299f, 6.34079f, 16.0299f, 5.91f)
                curveTo(16.0299f, 5.47922f, 15.6807f, 5.13f, 15.2499f, 5.13f)
                curveTo(14.8192f, 5.13f, 14.4699f, 5.47922f, 14.4699f, 5.91f)
                curveTo(14.4699f, 6.34079f, 14.8192f, 6.69f, 15.2499f, 6.69f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(15.2499f, 9.81f)
                curveTo(15.6807f, 9.81f, 16.0299f, 9.46079f, 16.0299f, 9.03f)
                curveTo(16.0299f, 8.59922f, 15.6807f, 8.25f, 15.2499f, 8.25f)
                curveTo(14.8192f, 8.25f, 14.4699f, 8.59922f, 14.4699f, 9.03f)
                curveTo(14.4699f, 9.46079f, 14.8192f, 9.81f, 15.2499f, 9.81f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(18.3499f, 8.25f)
                curveTo(18.7807f, 8.25f, 19.1299f, 7.90079f, 19.1299f, 7.47f)
                curveTo(19.1299f, 7.03922f, 18.7807f, 6.69f, 18.3499f, 6.69f)
                curveTo(17.9192f, 6.69f, 17.5699f, 7.03922f, 17.5699f, 7.47f)
                curveTo(17.5699f, 7.90079f, 17.9192f, 8.25f, 18.3499f, 8.25f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(18.3499f, 11.36f)
                curveTo(18.7807f, 11.36f, 19.1299f, 11.0108f, 19.1299f, 10.58f)
                curveTo(19.1299f, 10.1492f, 18.7807f, 9.8f, 18.3499f, 9.8f)
                curveTo(17.9192f, 9.8f, 17.5699f, 10.1492f, 17.5699f, 10.58f)
                curveTo(17.5699f, 11.0108f, 17.9192f, 11.36f, 18.3499f, 11.36f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(18.3499f, 5.14f)
                curveTo(18.7807f, 5.14f, 19.1299f, 4.79079f, 19.1299f, 4.36f)
                curveTo(19.1299f, 3.92922f, 18.7807f, 3.58f, 18.3499f, 3.58f)
                curveTo(17.9192f, 3.58f, 17.5699f, 3.92922f, 17.5699f, 4.36f)
                curveTo(17.5699f, 4.79079f, 17.9192f, 5.14f, 18.3499f, 5.14f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(21.5299f, 6.69f)
                curveTo(21.9607f, 6.69f, 22.3099f, 6.34079f, 22.3099f, 5.91f)
                curveTo(22.3099f, 5.47922f, 21.9607f, 5.13f, 21.5299f, 5.13f)
                curveTo(21.0992f, 5.13f, 20.7499f, 5.47922f, 20.7499f, 5.91f)
                curveTo(20.7499f, 6.34079f, 21.0992f, 6.69f, 21.5299f, 6.69f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(21.5299f, 9.81f)
                curveTo(21.9607f, 9.81f, 22.3099f, 9.46079f, 22.3099f, 9.03f)
                curveTo(22.3099f, 8.59922f, 21.9607f, 8.25f, 21.5299f, 8.25f)
                curveTo(21.0992f, 8.25f, 20.7499f, 8.59922f, 20.7499f, 9.03f)
                curveTo(20.7499f, 9.46079f, 21.0992f, 9.81f, 21.5299f, 9.81f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(21.5299f, 12.92f)
                curveTo(21.9607f, 12.92f, 22.3099f, 12.5708f, 22.3099f, 12.14f)
                curveTo(22.3099f, 11.7092f, 21.9607f, 11.36f, 21.5299f, 11.36f)
                curveTo(21.0992f, 11.36f, 20.7499f, 11.7092f, 20.7499f, 12.14f)
                curveTo(20.7499f, 12.5708f, 21.0992f, 12.92f, 21.5299f, 12.92f)
                close()
            }

            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f
            ) {
                moveTo(21.5299f, 3.58f)
                curveTo(21.9607f, 3.58f, 22.3099f, 3.23079f, 22.3099f, 2.8f)
                curveTo(22.3099f, 2.36922f, 21.9607f, 2.02f, 21.5299f, 2.02f)
                curveTo(21.0992f, 2.02f, 20.7499f, 2.36922f, 20.7499f, 2.8f)
                curveTo(20.7499f, 3.23079f, 21.0992f, 3.58f, 21.5299f, 3.58f)
                close()
            }

            // Faint overlay on the bottle neck
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f
            ) {
                // The faint layer covers only the neck, from its cap down to the neck-base line
                // shared with the 0.85 overlay, so the two white layers meet there without
                // overlapping. At 0.15 alpha the neck stays darker than the body, which shows the
                // blue mostly covered.
                moveTo(8.25996f, 5.34001f)
                verticalLineTo(11.38f)
                // The neck's base runs at y 11.36 to 11.38, the same edge where the body overlay
                // stops, which leaves no strip of untouched blue between the two layers.
                curveTo(8.25996f, 11.38f, 8.15996f, 11.36f, 8.10996f, 11.36f)
                horizontalLineTo(4.30996f)
                curveTo(4.30996f, 11.36f, 4.23996f, 11.36f, 4.20996f, 11.37f)
                verticalLineTo(6.87001f)
                curveTo(4.20996f, 6.60001f, 4.30996f, 6.35001f, 4.48996f, 6.16001f)
                lineTo(5.47996f, 5.14001f)
                curveTo(5.65996f, 4.95001f, 5.89996f, 4.85001f, 6.14996f, 4.85001f)
                horizontalLineTo(7.77996f)
                curveTo(8.04996f, 4.85001f, 8.25996f, 5.07001f, 8.25996f, 5.34001f)
                // The outline ends on the cap's top-right corner, which matches its start point,
                // so the close adds no visible edge.
                close()
            }
        }.build()

        // The assertion holds because the cache was assigned the result of build() just above, and
        // nothing in between clears it.
        return cachedThroatSpray!!
    }
