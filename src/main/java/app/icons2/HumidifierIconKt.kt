/*
 * Builds a 24 by 24 vector icon from filled paths and keeps the first result in a top-level
 * variable, so later reads of the humidifier extension property reuse it. The getter checks that
 * variable first; otherwise it assembles the vector with ImageVector.Builder, stores it and
 * returns it. Paths are painted in the order they are added: eighteen solid blue circles, then a
 * solid blue container body, then white layers at 15 percent alpha over the circles and 85 percent
 * alpha over the body. The last white path has four inner subpaths wound against its outline, so
 * they stay unfilled and the blue body shows through them as three bars and a dot.
 */
package app.icons2

import androidx.compose.ui.unit.dp
import app.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path

@JvmField
var cachedHumidifier: ImageVector? = null

/**
 * An extension property has no backing field, so this getter body runs on every access, and the
 * cache check below is what keeps repeat reads cheap.
 */
val Icons.ExtendedIconSet.humidifier: ImageVector
    get() {
        // On a hit, the return inside the inline let leaves the getter itself with the stored
        // vector and skips all path construction below.
        cachedHumidifier?.let { return it }

        // A default size of 24 dp over a 24 by 24 viewport maps one path unit to one dp at that
        // size. The point (12, 12) lands in the centre, and drawn at 48 dp each unit becomes 2 dp.
        val imageVector = ImageVector.Builder(
            name = "humidifier",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Steam bubbles
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // Each bubble is a circle of radius 0.75 drawn as four quarter-arc cubics. This
                // one is centred at (4.9001, 9.81) and starts at its bottom point (4.9001, 10.56),
                // then passes through its right, top and left points. The control offset 0.41421
                // is 0.75 times about 0.5523, the usual factor for approximating a quarter circle
                // with a cubic.
                moveTo(4.9001f, 10.56f)
                curveTo(5.31431f, 10.56f, 5.6501f, 10.2242f, 5.6501f, 9.81f)
                curveTo(5.6501f, 9.39579f, 5.31431f, 9.06f, 4.9001f, 9.06f)
                curveTo(4.48588f, 9.06f, 4.1501f, 9.39579f, 4.1501f, 9.81f)
                curveTo(4.1501f, 10.2242f, 4.48588f, 10.56f, 4.9001f, 10.56f)
                // The last curve already returns to the start point, so close() only ends the
                // subpath and adds no visible segment.
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // Four bubbles, from centre (4.9001, 9.81) to (10.7401, 5.5), form a lower row
                // rising toward the middle. Every bubble below keeps the same 0.75 radius, and
                // only its centre changes.
                moveTo(6.4001f, 8.49f)
                curveTo(6.81431f, 8.49f, 7.1501f, 8.15422f, 7.1501f, 7.74f)
                curveTo(7.1501f, 7.32579f, 6.81431f, 6.99f, 6.4001f, 6.99f)
                curveTo(5.98588f, 6.99f, 5.6501f, 7.32579f, 5.6501f, 7.74f)
                curveTo(5.6501f, 8.15422f, 5.98588f, 8.49f, 6.4001f, 8.49f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(8.3301f, 7.0f)
                curveTo(8.74431f, 7.0f, 9.0801f, 6.66422f, 9.0801f, 6.25f)
                curveTo(9.0801f, 5.83579f, 8.74431f, 5.5f, 8.3301f, 5.5f)
                curveTo(7.91588f, 5.5f, 7.5801f, 5.83579f, 7.5801f, 6.25f)
                curveTo(7.5801f, 6.66422f, 7.91588f, 7.0f, 8.3301f, 7.0f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(10.7401f, 6.25f)
                curveTo(11.1543f, 6.25f, 11.4901f, 5.91422f, 11.4901f, 5.5f)
                curveTo(11.4901f, 5.08579f, 11.1543f, 4.75f, 10.7401f, 4.75f)
                curveTo(10.3259f, 4.75f, 9.9901f, 5.08579f, 9.9901f, 5.5f)
                curveTo(9.9901f, 5.91422f, 10.3259f, 6.25f, 10.7401f, 6.25f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // A second, higher row starts here, running from centre (3.9101, 6.51) to
                // (10.6101, 2.83) and again rising toward the middle.
                moveTo(3.9101f, 7.26f)
                curveTo(4.32431f, 7.26f, 4.6601f, 6.92422f, 4.6601f, 6.51f)
                curveTo(4.6601f, 6.09579f, 4.32431f, 5.76f, 3.9101f, 5.76f)
                curveTo(3.49588f, 5.76f, 3.1601f, 6.09579f, 3.1601f, 6.51f)
                curveTo(3.1601f, 6.92422f, 3.49588f, 7.26f, 3.9101f, 7.26f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(5.9001f, 5.46f)
                curveTo(6.31431f, 5.46f, 6.6501f, 5.12422f, 6.6501f, 4.71f)
                curveTo(6.6501f, 4.29579f, 6.31431f, 3.96f, 5.9001f, 3.96f)
                curveTo(5.48588f, 3.96f, 5.1501f, 4.29579f, 5.1501f, 4.71f)
                curveTo(5.1501f, 5.12422f, 5.48588f, 5.46f, 5.9001f, 5.46f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(8.2101f, 4.15f)
                curveTo(8.62431f, 4.15f, 8.9601f, 3.81422f, 8.9601f, 3.4f)
                curveTo(8.9601f, 2.98579f, 8.62431f, 2.65f, 8.2101f, 2.65f)
                curveTo(7.79588f, 2.65f, 7.4601f, 2.98579f, 7.4601f, 3.4f)
                curveTo(7.4601f, 3.81422f, 7.79588f, 4.15f, 8.2101f, 4.15f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(10.6101f, 3.58f)
                curveTo(11.0243f, 3.58f, 11.3601f, 3.24422f, 11.3601f, 2.83f)
                curveTo(11.3601f, 2.41579f, 11.0243f, 2.08f, 10.6101f, 2.08f)
                curveTo(10.1959f, 2.08f, 9.8601f, 2.41579f, 9.8601f, 2.83f)
                curveTo(9.8601f, 3.24422f, 10.1959f, 3.58f, 10.6101f, 3.58f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // The outermost left bubble, centre (2.6001, 8.61), sits below and outside the
                // upper row's first bubble.
                moveTo(2.6001f, 9.36f)
                curveTo(3.01431f, 9.36f, 3.3501f, 9.02422f, 3.3501f, 8.61f)
                curveTo(3.3501f, 8.19579f, 3.01431f, 7.86f, 2.6001f, 7.86f)
                curveTo(2.18588f, 7.86f, 1.8501f, 8.19579f, 1.8501f, 8.61f)
                curveTo(1.8501f, 9.02422f, 2.18588f, 9.36f, 2.6001f, 9.36f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // The right-hand nine mirror the left-hand nine about x = 12.0001. Each x
                // coordinate is 24.0002 minus its partner's, so 4.9001 becomes 19.1001, and every
                // y stays the same. Editing one side without the other breaks this symmetry.
                moveTo(19.1001f, 10.56f)
                curveTo(19.5143f, 10.56f, 19.8501f, 10.2242f, 19.8501f, 9.81f)
                curveTo(19.8501f, 9.39579f, 19.5143f, 9.06f, 19.1001f, 9.06f)
                curveTo(18.6859f, 9.06f, 18.3501f, 9.39579f, 18.3501f, 9.81f)
                curveTo(18.3501f, 10.2242f, 18.6859f, 10.56f, 19.1001f, 10.56f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(17.6001f, 8.49f)
                curveTo(18.0143f, 8.49f, 18.3501f, 8.15422f, 18.3501f, 7.74f)
                curveTo(18.3501f, 7.32579f, 18.0143f, 6.99f, 17.6001f, 6.99f)
                curveTo(17.1859f, 6.99f, 16.8501f, 7.32579f, 16.8501f, 7.74f)
                curveTo(16.8501f, 8.15422f, 17.1859f, 8.49f, 17.6001f, 8.49f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(15.6701f, 7.0f)
                curveTo(16.0843f, 7.0f, 16.4201f, 6.66422f, 16.4201f, 6.25f)
                curveTo(16.4201f, 5.83579f, 16.0843f, 5.5f, 15.6701f, 5.5f)
                curveTo(15.2559f, 5.5f, 14.9201f, 5.83579f, 14.9201f, 6.25f)
                curveTo(14.9201f, 6.66422f, 15.2559f, 7.0f, 15.6701f, 7.0f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(13.2601f, 6.25f)
                curveTo(13.6743f, 6.25f, 14.0101f, 5.91422f, 14.0101f, 5.5f)
                curveTo(14.0101f, 5.08579f, 13.6743f, 4.75f, 13.2601f, 4.75f)
                curveTo(12.8459f, 4.75f, 12.5101f, 5.08579f, 12.5101f, 5.5f)
                curveTo(12.5101f, 5.91422f, 12.8459f, 6.25f, 13.2601f, 6.25f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(20.0901f, 7.26f)
                curveTo(20.5043f, 7.26f, 20.8401f, 6.92422f, 20.8401f, 6.51f)
                curveTo(20.8401f, 6.09579f, 20.5043f, 5.76f, 20.0901f, 5.76f)
                curveTo(19.6759f, 5.76f, 19.3401f, 6.09579f, 19.3401f, 6.51f)
                curveTo(19.3401f, 6.92422f, 19.6759f, 7.26f, 20.0901f, 7.26f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(18.1001f, 5.46f)
                curveTo(18.5143f, 5.46f, 18.8501f, 5.12422f, 18.8501f, 4.71f)
                curveTo(18.8501f, 4.29579f, 18.5143f, 3.96f, 18.1001f, 3.96f)
                curveTo(17.6859f, 3.96f, 17.3501f, 4.29579f, 17.3501f, 4.71f)
                curveTo(17.3501f, 5.12422f, 17.6859f, 5.46f, 18.1001f, 5.46f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(15.7901f, 4.15f)
                curveTo(16.2043f, 4.15f, 16.5401f, 3.81422f, 16.5401f, 3.4f)
                curveTo(16.5401f, 2.98579f, 16.2043f, 2.65f, 15.7901f, 2.65f)
                curveTo(15.3759f, 2.65f, 15.0401f, 2.98579f, 15.0401f, 3.4f)
                curveTo(15.0401f, 3.81422f, 15.3759f, 4.15f, 15.7901f, 4.15f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                moveTo(13.3901f, 3.58f)
                curveTo(13.8043f, 3.58f, 14.1401f, 3.24422f, 14.1401f, 2.83f)
                curveTo(14.1401f, 2.41579f, 13.8043f, 2.08f, 13.3901f, 2.08f)
                curveTo(12.9759f, 2.08f, 12.6401f, 2.41579f, 12.6401f, 2.83f)
                curveTo(12.6401f, 3.24422f, 12.9759f, 3.58f, 13.3901f, 3.58f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // This is the mirror of the outermost left bubble and the eighteenth blue circle.
                moveTo(21.4001f, 9.36f)
                curveTo(21.8143f, 9.36f, 22.1501f, 9.02422f, 22.1501f, 8.61f)
                curveTo(22.1501f, 8.19579f, 21.8143f, 7.86f, 21.4001f, 7.86f)
                curveTo(20.9859f, 7.86f, 20.6501f, 8.19579f, 20.6501f, 8.61f)
                curveTo(20.6501f, 9.02422f, 20.9859f, 9.36f, 21.4001f, 9.36f)
                close()
            }

            // Container
            path(
                fill = SolidColor(Color(0xFF0065A1)),
            ) {
                // The container body is solid blue and is drawn after the bubbles. It starts at
                // the lower right (17.8701, 21.39) and rounds that corner onto the bottom edge at
                // y 21.92.
                moveTo(17.8701f, 21.39f)
                curveTo(17.8701f, 21.69f, 17.6201f, 21.92f, 17.3301f, 21.92f)
                // The straight bottom edge runs left from x 17.3301 to 6.5001, about 10.83 units
                // wide.
                horizontalLineTo(6.5001f)
                curveTo(6.3701f, 21.92f, 6.2301f, 21.87f, 6.1301f, 21.76f)
                curveTo(6.0201f, 21.67f, 5.9701f, 21.53f, 5.9701f, 21.39f)
                // The left flank rises from the bottom-left corner (5.9701, 21.39) to the dome top
                // (11.9601, 7.87). Its control points stay near x 6, which keeps the side almost
                // vertical before it bends over.
                curveTo(5.9701f, 20.84f, 6.0801f, 7.94f, 11.9601f, 7.87f)
                // A short arc runs from the dome top down to the shoulder at (14.6801, 9.03), so
                // the top of the body is off-centre.
                curveTo(12.9801f, 7.85f, 13.8901f, 8.25f, 14.6801f, 9.03f)
                // The right flank falls from the shoulder back to the starting point. Both control
                // points sit at x 17.8701, so this side is straighter than the left.
                curveTo(17.8701f, 12.19f, 17.8701f, 21.02f, 17.8701f, 21.39f)
                close()
            }

            // This one white serves both overlay layers below, so changing it retints them
            // together. The blue base colour, by contrast, is written out in each earlier path.
            val primary = Color.White

            // Steam bubbles (fill 0.15)
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                // These eighteen paths repeat the bubble circles in white at fillAlpha 0.15 and
                // paint over the blue ones. Blending gives each channel 0.85 × blue + 0.15 × 255.
                // Red 0 becomes about 38, green 0x65 (101) about 124 and blue 0xA1 (161) about
                // 175, which is a lighter blue.
                moveTo(4.9001f, 10.56f)
                curveTo(5.31431f, 10.56f, 5.6501f, 10.2242f, 5.6501f, 9.81f)
                curveTo(5.6501f, 9.39579f, 5.31431f, 9.06f, 4.9001f, 9.06f)
                curveTo(4.48588f, 9.06f, 4.1501f, 9.39579f, 4.1501f, 9.81f)
                curveTo(4.1501f, 10.2242f, 4.48588f, 10.56f, 4.9001f, 10.56f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                // Each overlay has the same centre and radius as its base circle, here (6.4001,
                // 7.74). If the two drifted apart, a rim of unlightened blue would show.
                moveTo(6.4001f, 8.49f)
                curveTo(6.81431f, 8.49f, 7.1501f, 8.15421f, 7.1501f, 7.74f)
                curveTo(7.1501f, 7.32579f, 6.81431f, 6.99f, 6.4001f, 6.99f)
                curveTo(5.98588f, 6.99f, 5.6501f, 7.32579f, 5.6501f, 7.74f)
                curveTo(5.6501f, 8.15421f, 5.98588f, 8.49f, 6.4001f, 8.49f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(8.3301f, 7.0f)
                curveTo(8.74431f, 7.0f, 9.0801f, 6.66421f, 9.0801f, 6.25f)
                curveTo(9.0801f, 5.83579f, 8.74431f, 5.5f, 8.3301f, 5.5f)
                curveTo(7.91588f, 5.5f, 7.5801f, 5.83579f, 7.5801f, 6.25f)
                curveTo(7.5801f, 6.66421f, 7.91588f, 7.0f, 8.3301f, 7.0f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(10.7401f, 6.25f)
                curveTo(11.1543f, 6.25f, 11.4901f, 5.91421f, 11.4901f, 5.5f)
                curveTo(11.4901f, 5.08579f, 11.1543f, 4.75f, 10.7401f, 4.75f)
                curveTo(10.3259f, 4.75f, 9.9901f, 5.08579f, 9.9901f, 5.5f)
                curveTo(9.9901f, 5.91421f, 10.3259f, 6.25f, 10.7401f, 6.25f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(3.9101f, 7.26f)
                curveTo(4.32431f, 7.26f, 4.6601f, 6.92421f, 4.6601f, 6.51f)
                curveTo(4.6601f, 6.09579f, 4.32431f, 5.76f, 3.9101f, 5.76f)
                curveTo(3.49588f, 5.76f, 3.1601f, 6.09579f, 3.1601f, 6.51f)
                curveTo(3.1601f, 6.92421f, 3.49588f, 7.26f, 3.9101f, 7.26f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(5.9001f, 5.46f)
                curveTo(6.31431f, 5.46f, 6.6501f, 5.12421f, 6.6501f, 4.71f)
                curveTo(6.6501f, 4.29579f, 6.31431f, 3.96f, 5.9001f, 3.96f)
                curveTo(5.48588f, 3.96f, 5.1501f, 4.29579f, 5.1501f, 4.71f)
                curveTo(5.1501f, 5.12421f, 5.48588f, 5.46f, 5.9001f, 5.46f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(8.2101f, 4.15f)
                curveTo(8.62431f, 4.15f, 8.9601f, 3.81421f, 8.9601f, 3.4f)
                curveTo(8.9601f, 2.98579f, 8.62431f, 2.65f, 8.2101f, 2.65f)
                curveTo(7.79588f, 2.65f, 7.4601f, 2.98579f, 7.4601f, 3.4f)
                curveTo(7.4601f, 3.81421f, 7.79588f, 4.15f, 8.2101f, 4.15f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(10.6101f, 3.57f)
                curveTo(11.0243f, 3.57f, 11.3601f, 3.23421f, 11.3601f, 2.82f)
                curveTo(11.3601f, 2.40579f, 11.0243f, 2.07f, 10.6101f, 2.07f)
                curveTo(10.1959f, 2.07f, 9.8601f, 2.40579f, 9.8601f, 2.82f)
                curveTo(9.8601f, 3.23421f, 10.1959f, 3.57f, 10.6101f, 3.57f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                // This is the last left-hand overlay, matching the outermost blue bubble at
                // (2.6001, 8.61).
                moveTo(2.6001f, 9.36f)
                curveTo(3.01431f, 9.36f, 3.3501f, 9.02421f, 3.3501f, 8.61f)
                curveTo(3.3501f, 8.19579f, 3.01431f, 7.86f, 2.6001f, 7.86f)
                curveTo(2.18588f, 7.86f, 1.8501f, 8.19579f, 1.8501f, 8.61f)
                curveTo(1.8501f, 9.02421f, 2.18588f, 9.36f, 2.6001f, 9.36f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                // The right-hand overlays follow, mirrored about x = 12.0001 like the base
                // bubbles.
                moveTo(19.1001f, 10.56f)
                curveTo(19.5143f, 10.56f, 19.8501f, 10.2242f, 19.8501f, 9.81f)
                curveTo(19.8501f, 9.39579f, 19.5143f, 9.06f, 19.1001f, 9.06f)
                curveTo(18.6859f, 9.06f, 18.3501f, 9.39579f, 18.3501f, 9.81f)
                curveTo(18.3501f, 10.2242f, 18.6859f, 10.56f, 19.1001f, 10.56f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(17.6001f, 8.49f)
                curveTo(18.0143f, 8.49f, 18.3501f, 8.15421f, 18.3501f, 7.74f)
                curveTo(18.3501f, 7.32579f, 18.0143f, 6.99f, 17.6001f, 6.99f)
                curveTo(17.1859f, 6.99f, 16.8501f, 7.32579f, 16.8501f, 7.74f)
                curveTo(16.8501f, 8.15421f, 17.1859f, 8.49f, 17.6001f, 8.49f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(15.6701f, 7.0f)
                curveTo(16.0843f, 7.0f, 16.4201f, 6.66421f, 16.4201f, 6.25f)
                curveTo(16.4201f, 5.83579f, 16.0843f, 5.5f, 15.6701f, 5.5f)
                curveTo(15.2559f, 5.5f, 14.9201f, 5.83579f, 14.9201f, 6.25f)
                curveTo(14.9201f, 6.66421f, 15.2559f, 7.0f, 15.6701f, 7.0f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(13.2601f, 6.25f)
                curveTo(13.6743f, 6.25f, 14.0101f, 5.91421f, 14.0101f, 5.5f)
                curveTo(14.0101f, 5.08579f, 13.6743f, 4.75f, 13.2601f, 4.75f)
                curveTo(12.8459f, 4.75f, 12.5101f, 5.08579f, 12.5101f, 5.5f)
                curveTo(12.5101f, 5.91421f, 12.8459f, 6.25f, 13.2601f, 6.25f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(20.0901f, 7.26f)
                curveTo(20.5043f, 7.26f, 20.8401f, 6.92421f, 20.8401f, 6.51f)
                curveTo(20.8401f, 6.09579f, 20.5043f, 5.76f, 20.0901f, 5.76f)
                curveTo(19.6759f, 5.76f, 19.3401f, 6.09579f, 19.3401f, 6.51f)
                curveTo(19.3401f, 6.92421f, 19.6759f, 7.26f, 20.0901f, 7.26f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(18.1001f, 5.46f)
                curveTo(18.5143f, 5.46f, 18.8501f, 5.12421f, 18.8501f, 4.71f)
                curveTo(18.8501f, 4.29579f, 18.5143f, 3.96f, 18.1001f, 3.96f)
                curveTo(17.6859f, 3.96f, 17.3501f, 4.29579f, 17.3501f, 4.71f)
                curveTo(17.3501f, 5.12421f, 17.6859f, 5.46f, 18.1001f, 5.46f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(15.7901f, 4.15f)
                curveTo(16.2043f, 4.15f, 16.5401f, 3.81421f, 16.5401f, 3.4f)
                curveTo(16.5401f, 2.98579f, 16.2043f, 2.65f, 15.7901f, 2.65f)
                curveTo(15.3759f, 2.65f, 15.0401f, 2.98579f, 15.0401f, 3.4f)
                curveTo(15.0401f, 3.81421f, 15.3759f, 4.15f, 15.7901f, 4.15f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                moveTo(13.3901f, 3.57f)
                curveTo(13.8043f, 3.57f, 14.1401f, 3.23421f, 14.1401f, 2.82f)
                curveTo(14.1401f, 2.40579f, 13.8043f, 2.07f, 13.3901f, 2.07f)
                curveTo(12.9759f, 2.07f, 12.6401f, 2.40579f, 12.6401f, 2.82f)
                curveTo(12.6401f, 3.23421f, 12.9759f, 3.57f, 13.3901f, 3.57f)
                close()
            }
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.15f,
            ) {
                // This is the last bubble overlay. Every path after it paints over the container.
                moveTo(21.4001f, 9.36f)
                curveTo(21.8143f, 9.36f, 22.1501f, 9.02421f, 22.1501f, 8.61f)
                curveTo(22.1501f, 8.19579f, 21.8143f, 7.86f, 21.4001f, 7.86f)
                curveTo(20.9859f, 7.86f, 20.6501f, 8.19579f, 20.6501f, 8.61f)
                curveTo(20.6501f, 9.02421f, 20.9859f, 9.36f, 21.4001f, 9.36f)
                close()
            }

            // Detail elements (fill 0.85)
            path(
                fill = SolidColor(primary),
                fillAlpha = 0.85f,
            ) {
                // The 0.85 layer begins with the container outline, traced from the shoulder
                // (14.6797, 9.03) over the dome, down the left side, along the bottom and up the
                // right. Over the blue body each channel becomes 0.15 × blue + 0.85 × 255, roughly
                // (217, 232, 241), which is close to white.
                moveTo(14.6797f, 9.03f)
                curveTo(13.8897f, 8.25f, 12.9697f, 7.86f, 11.9597f, 7.88f)
                curveTo(6.07973f, 7.94f, 5.96973f, 20.84f, 5.96973f, 21.4f)
                curveTo(5.96973f, 21.54f, 6.01973f, 21.68f, 6.12973f, 21.77f)
                curveTo(6.22973f, 21.88f, 6.35973f, 21.93f, 6.49973f, 21.93f)
                // The bottom edge runs left to right at y 21.93, next to the base's 21.92, so the
                // light layer covers the body's lower edge.
                horizontalLineTo(17.3297f)
                curveTo(17.6197f, 21.93f, 17.8597f, 21.7f, 17.8597f, 21.4f)
                curveTo(17.8597f, 21.03f, 17.8597f, 12.2f, 14.6797f, 9.04f)
                // This short step moves from 9.04 back to 9.03, so the subpath ends where it began
                // before close().
                verticalLineTo(9.03f)
                close()

                // The first inner subpath is a bar from x 10.3997 to 13.4497 and y 10.16 to 11.22,
                // with ends rounded at radius 0.53. It runs clockwise on screen while the outline
                // above runs counter-clockwise. Under the builder's default non-zero fill rule
                // their windings cancel to zero, so the bar stays unfilled and the blue body shows
                // through.
                moveTo(10.9297f, 10.16f)
                horizontalLineTo(12.9197f)
                curveTo(13.2197f, 10.16f, 13.4497f, 10.39f, 13.4497f, 10.69f)
                curveTo(13.4497f, 10.99f, 13.2197f, 11.22f, 12.9197f, 11.22f)
                horizontalLineTo(10.9297f)
                curveTo(10.6297f, 11.22f, 10.3997f, 10.97f, 10.3997f, 10.69f)
                curveTo(10.3997f, 10.41f, 10.6297f, 10.16f, 10.9297f, 10.16f)
                close()

                // A wider bar, from x 9.33973 to 14.4997 and y 12.12 to 13.18, is wound the same
                // way as the first, so it too shows as a blue cut-out.
                moveTo(9.86973f, 12.12f)
                horizontalLineTo(13.9697f)
                curveTo(14.2697f, 12.12f, 14.4997f, 12.35f, 14.4997f, 12.65f)
                curveTo(14.4997f, 12.95f, 14.2697f, 13.18f, 13.9697f, 13.18f)
                horizontalLineTo(9.86973f)
                curveTo(9.56973f, 13.18f, 9.33973f, 12.93f, 9.33973f, 12.65f)
                curveTo(9.33973f, 12.37f, 9.56973f, 12.12f, 9.86973f, 12.12f)
                close()

                // This circle has radius 1.03 and centre (11.9197, 18.01). It is drawn bottom,
                // left, top, right, which is also clockwise, so it is cut out too. Reversing any
                // of these four subpaths would give it the outline's winding, and it would then be
                // filled white.
                moveTo(11.9197f, 19.04f)
                curveTo(11.3497f, 19.04f, 10.8897f, 18.58f, 10.8897f, 18.01f)
                curveTo(10.8897f, 17.44f, 11.3497f, 16.98f, 11.9197f, 16.98f)
                curveTo(12.4897f, 16.98f, 12.9497f, 17.44f, 12.9497f, 18.01f)
                curveTo(12.9497f, 18.58f, 12.4897f, 19.04f, 11.9197f, 19.04f)
                close()

                // The widest bar spans x 8.86973 to 14.9697 and y 14.09 to 15.15. It starts at the
                // lower right and runs left along the bottom, which is still clockwise, so it is
                // cut out like the others.
                moveTo(14.4397f, 15.15f)
                horizontalLineTo(9.39973f)
                curveTo(9.09973f, 15.15f, 8.86973f, 14.92f, 8.86973f, 14.62f)
                curveTo(8.86973f, 14.32f, 9.09973f, 14.09f, 9.39973f, 14.09f)
                horizontalLineTo(14.4397f)
                curveTo(14.7397f, 14.09f, 14.9697f, 14.32f, 14.9697f, 14.62f)
                curveTo(14.9697f, 14.92f, 14.7397f, 15.15f, 14.4397f, 15.15f)
                close()
            }
        }.build()

        // The cache is written only after build() returns. If building throws, the cache stays
        // null and the next read tries again.
        cachedHumidifier = imageVector
        // The getter returns the same instance it just stored, so the first caller and all later
        // cached reads share one object.
        return imageVector
    }
