/*
 * Builds the nasal-strip icon as an ImageVector extension on ExtendedIconSet and keeps it in a
 * file-private variable once built. The getter stacks twelve filled paths in draw order. First
 * come six solid paths in the colour literal 0xFF0065A1. Then a white path at 0.85 alpha covers
 * the third path's shape, and five white paths at 0.15 alpha cover the first, second, fourth,
 * fifth and sixth. Later paths paint over earlier ones, so the white paths tint the shapes beneath
 * rather than hide them. No path has a stroke, and all share one fill rule, so only geometry,
 * colour and alpha tell them apart.
 */
package app.icons2

import app.icons.Icons.ExtendedIconSet
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin

// Built on first access, then reused.
private var nasalStripCache: ImageVector? = null

/**
 * Returns nasalStripCache when it is non-null. Otherwise the Elvis branch builds a new vector and
 * the trailing also stores it, so later reads skip the build. The builder gets a 24 by 24 dp
 * default size and a 24 by 24 viewport, so one path unit is one dp at default size: a point at x =
 * 12 sits 12 dp from the left edge.
 */
val ExtendedIconSet.nasalStrip: ImageVector
    get() = nasalStripCache ?: ImageVector.Builder("nasal-strip", Dp(24f), Dp(24f), 24f, 24f).apply {
        // After the nodes, the positional arguments follow addPath's order: fill type, name, fill
        // brush, fill alpha 1f, stroke brush null, stroke alpha 1f, stroke width 0f, cap, join and
        // miter 4f. With no stroke brush and zero width, only the fill settings change what is
        // drawn.
        addPath(
            PathBuilder().apply {
                // This contour stays within x 0.8 to 6.15 and y 6.91 to 12.26. It has a corner
                // near (1.36, 6.91) and a diagonal band that runs down and right to (5.93, 12.09).
                moveTo(5.9298f, 12.09f)
                curveTo(5.8298f, 12.2f, 5.6798f, 12.26f, 5.5398f, 12.26f)
                curveTo(5.3998f, 12.26f, 5.2498f, 12.2f, 5.1498f, 12.09f)
                // Runs from (5.1498, 12.09) to (1.9198, 8.86). Both coordinates fall by 3.23, so
                // this edge lies at exactly 45 degrees.
                lineTo(1.9198f, 8.86f)
                verticalLineTo(10.7f)
                // These two cubics round the bottom of the vertical arm with a radius of 0.56
                // (1.9198 − 1.3598 and 11.26 − 10.7).
                curveTo(1.9198f, 11.01f, 1.6698f, 11.26f, 1.3598f, 11.26f)
                curveTo(1.0498f, 11.26f, 0.799805f, 11.01f, 0.799805f, 10.7f)
                verticalLineTo(7.47f)
                curveTo(0.799805f, 7.17f, 1.0498f, 6.91f, 1.3598f, 6.91f)
                horizontalLineTo(4.5898f)
                curveTo(4.8898f, 6.91f, 5.1498f, 7.17f, 5.1498f, 7.47f)
                curveTo(5.1498f, 7.77f, 4.8898f, 8.03f, 4.5898f, 8.03f)
                horizontalLineTo(2.6698f)
                // Runs from (2.6698, 8.03) to (5.9298, 11.29), a 3.26 step in both x and y. The
                // edge is therefore parallel to the one from (5.1498, 12.09), and the gap between
                // them sets the width of the diagonal band.
                lineTo(5.9298f, 11.29f)
                curveTo(6.1498f, 11.51f, 6.1498f, 11.87f, 5.9298f, 12.09f)
                // The last curve already ends at the start point (5.9298, 12.09), so close() adds
                // a join but no visible segment.
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color(0xFF0065A1)),
            1f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Mirrors the first path about x = 12: matching x values sum to about 24 (23.1998 + 0.7998
        // = 23.9996), while y values run 0.01 higher (7.47 becomes 7.48). An edit to one side must
        // be mirrored by hand to keep the two sides symmetric.
        addPath(
            PathBuilder().apply {
                moveTo(23.1998f, 7.48f)
                verticalLineTo(10.71f)
                curveTo(23.1998f, 11.02f, 22.9498f, 11.27f, 22.6398f, 11.27f)
                curveTo(22.3298f, 11.27f, 22.0798f, 11.02f, 22.0798f, 10.71f)
                verticalLineTo(8.87f)
                // Runs from (22.0798, 8.87) to (18.8498, 12.1): x falls by 3.23 and y rises by
                // 3.23. This is the mirror of the first path's 45-degree edge.
                lineTo(18.8498f, 12.1f)
                curveTo(18.7498f, 12.21f, 18.5998f, 12.27f, 18.4598f, 12.27f)
                curveTo(18.3198f, 12.27f, 18.1698f, 12.21f, 18.0698f, 12.1f)
                curveTo(17.8498f, 11.89f, 17.8498f, 11.53f, 18.0698f, 11.3f)
                lineTo(21.3298f, 8.04f)
                horizontalLineTo(19.4098f)
                curveTo(19.1098f, 8.04f, 18.8498f, 7.79f, 18.8498f, 7.48f)
                curveTo(18.8498f, 7.17f, 19.1098f, 6.92f, 19.4098f, 6.92f)
                horizontalLineTo(22.6398f)
                curveTo(22.9498f, 6.92f, 23.1998f, 7.18f, 23.1998f, 7.48f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color(0xFF0065A1)),
            1f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // The largest shape. It spans x about 3.6 to 20.41 and y 1.79 to 22.03, and its path holds
        // two contours. Under DefaultFillType, which is NonZero in Compose, the winding of the
        // second contour relative to the first decides whether it cuts a hole or adds fill.
        addPath(
            PathBuilder().apply {
                // The outer contour is close to symmetric about x = 12. For example, 20.2998 +
                // 3.6998 = 23.9996 and 16.6298 + 7.3698 = 23.9996.
                moveTo(20.2998f, 18.3f)
                curveTo(20.1998f, 17.06f, 18.3398f, 15.19f, 16.6298f, 13.83f)
                curveTo(16.2298f, 13.52f, 15.9798f, 13.02f, 15.9698f, 12.5f)
                curveTo(15.9398f, 10.25f, 15.8098f, 7.83f, 14.8698f, 5.24f)
                curveTo(14.1898f, 3.37f, 13.3898f, 2.52f, 12.8398f, 2.14f)
                // This curve and its neighbours form the top of the outline, which peaks near y =
                // 1.79 around x = 12.
                curveTo(12.3498f, 1.79f, 11.6998f, 1.79f, 11.1898f, 2.13f)
                curveTo(10.6298f, 2.52f, 9.8098f, 3.37f, 9.1298f, 5.24f)
                curveTo(8.1898f, 7.83f, 8.0698f, 10.25f, 8.0298f, 12.5f)
                curveTo(8.0198f, 13.03f, 7.7698f, 13.52f, 7.3698f, 13.83f)
                curveTo(5.6598f, 15.19f, 3.7998f, 17.06f, 3.6998f, 18.3f)
                curveTo(3.5998f, 19.63f, 3.9598f, 20.25f, 4.4498f, 20.62f)
                curveTo(4.5098f, 20.66f, 4.5598f, 20.71f, 4.6298f, 20.75f)
                horizontalLineTo(4.6398f)
                curveTo(4.6998f, 20.77f, 4.74981f, 20.78f, 4.81981f, 20.78f)
                curveTo(5.08981f, 20.78f, 5.2998f, 20.57f, 5.2998f, 20.3f)
                curveTo(5.2998f, 20.24f, 5.2898f, 20.19f, 5.2698f, 20.14f)
                curveTo(5.2498f, 20.1f, 5.20981f, 20.04f, 5.18981f, 19.99f)
                curveTo(5.1198f, 19.82f, 5.0798f, 19.65f, 5.0798f, 19.47f)
                curveTo(5.0798f, 19.11f, 5.1998f, 18.81f, 5.4498f, 18.57f)
                curveTo(5.7498f, 18.29f, 6.2198f, 18.16f, 6.7298f, 18.19f)
                curveTo(7.62981f, 18.23f, 8.5698f, 18.54f, 9.7898f, 20.4f)
                // These two curves meet at the lowest point of the outline, near (11.99, 22.02).
                curveTo(10.8698f, 22.01f, 11.9098f, 22.02f, 11.9898f, 22.02f)
                curveTo(12.0598f, 22.03f, 13.1398f, 22.03f, 14.2298f, 20.4f)
                curveTo(15.4498f, 18.54f, 16.3898f, 18.24f, 17.2298f, 18.19f)
                curveTo(17.7898f, 18.15f, 18.2598f, 18.29f, 18.5598f, 18.57f)
                curveTo(18.8098f, 18.81f, 18.9298f, 19.11f, 18.9298f, 19.47f)
                curveTo(18.9298f, 19.69f, 18.8598f, 19.91f, 18.7498f, 20.1f)
                curveTo(18.7198f, 20.16f, 18.7098f, 20.22f, 18.7098f, 20.29f)
                curveTo(18.7098f, 20.41f, 18.7498f, 20.51f, 18.8298f, 20.6f)
                curveTo(18.8898f, 20.64f, 18.9398f, 20.69f, 19.0098f, 20.73f)
                horizontalLineTo(19.0198f)
                curveTo(19.0798f, 20.75f, 19.1298f, 20.76f, 19.1998f, 20.76f)
                curveTo(19.2598f, 20.76f, 19.3098f, 20.75f, 19.3598f, 20.74f)
                horizontalLineTo(19.3698f)
                curveTo(19.4398f, 20.68f, 19.4998f, 20.64f, 19.5598f, 20.59f)
                // This curve ends at (20.3098, 18.27), which is 0.01 right of and 0.03 above the
                // start. The lineTo below bridges that gap, so close() then adds only a
                // zero-length segment.
                curveTo(20.0498f, 20.22f, 20.4098f, 19.6f, 20.3098f, 18.27f)
                lineTo(20.2998f, 18.3f)
                close()
                // A moveTo inside the same builder starts a second contour that shares this path's
                // brush, alpha and fill rule. Its on-curve points span x 7.5 to 16.5 and y 15.19
                // to 16.26.
                moveTo(16.3198f, 15.97f)
                curveTo(16.2098f, 16.12f, 16.0398f, 16.19f, 15.8598f, 16.19f)
                curveTo(15.7498f, 16.19f, 15.6398f, 16.16f, 15.5398f, 16.08f)
                // Control points at y 13.35 and 15.96 bow this edge upward between (15.5398,
                // 16.08) and (8.4898, 16.06).
                curveTo(11.8298f, 13.35f, 8.6298f, 15.96f, 8.4898f, 16.06f)
                curveTo(8.2498f, 16.26f, 7.8998f, 16.23f, 7.6898f, 15.99f)
                curveTo(7.4998f, 15.75f, 7.5198f, 15.4f, 7.7698f, 15.21f)
                // The return edge has control points at y 11.93, which bow it further up than the
                // opposite edge. Together the two edges enclose a thin curved band.
                curveTo(7.7998f, 15.18f, 11.7798f, 11.93f, 16.1998f, 15.19f)
                curveTo(16.4498f, 15.37f, 16.4998f, 15.73f, 16.3198f, 15.97f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color(0xFF0065A1)),
            1f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Repeats the third path's second contour point for point, as its own path in the same
        // colour. Because it is filled on its own, that region is painted even if the third path's
        // winding leaves a hole there. Any edit to that contour must be made here too.
        addPath(
            PathBuilder().apply {
                moveTo(16.3198f, 15.97f)
                curveTo(16.2098f, 16.12f, 16.0398f, 16.19f, 15.8598f, 16.19f)
                curveTo(15.7498f, 16.19f, 15.6398f, 16.16f, 15.5398f, 16.08f)
                curveTo(11.8298f, 13.35f, 8.6298f, 15.96f, 8.4898f, 16.06f)
                curveTo(8.2498f, 16.26f, 7.8998f, 16.23f, 7.6898f, 15.99f)
                curveTo(7.4998f, 15.75f, 7.5198f, 15.4f, 7.7698f, 15.21f)
                curveTo(7.7998f, 15.18f, 11.7798f, 11.93f, 16.1998f, 15.19f)
                curveTo(16.4498f, 15.37f, 16.4998f, 15.73f, 16.3198f, 15.97f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color(0xFF0065A1)),
            1f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        addPath(
            PathBuilder().apply {
                // A small closed shape within x 5.9 to 9.36 and y 18.9 to 21.27, near the left
                // side of the third path's lower edge.
                moveTo(9.3598f, 21.26f)
                lineTo(8.6098f, 21.06f)
                curveTo(8.3398f, 20.98f, 5.8998f, 20.29f, 5.9398f, 19.36f)
                curveTo(5.9998f, 19.08f, 6.2298f, 18.9f, 6.5398f, 18.9f)
                curveTo(7.1098f, 18.9f, 8.1098f, 19.49f, 8.8998f, 20.64f)
                // Steps 0.01 left and 0.01 down, and the next lineTo steps back to the start point
                // (9.3598, 21.26). close() then adds only a zero-length segment.
                lineTo(9.3498f, 21.27f)
                lineTo(9.3598f, 21.26f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color(0xFF0065A1)),
            1f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Roughly mirrors the fifth path about x = 12. Its points (14.6398, 21.26) and (15.3898,
        // 21.06) match the fifth's (9.3598, 21.26) and (8.6098, 21.06) with x summing to 24. Its
        // curve control points are not exact mirrors.
        addPath(
            PathBuilder().apply {
                moveTo(18.0798f, 19.41f)
                verticalLineTo(19.49f)
                curveTo(18.0798f, 20.32f, 15.4098f, 21.05f, 15.3898f, 21.06f)
                lineTo(14.6398f, 21.26f)
                lineTo(15.0898f, 20.63f)
                curveTo(16.1298f, 19.13f, 16.8398f, 19.07f, 17.3398f, 19.04f)
                horizontalLineTo(17.4098f)
                // The curve ends at (18.0398, 19.34), and the lineTo then returns to the start
                // point (18.0798, 19.41) before close().
                curveTo(17.6998f, 19.04f, 17.9298f, 19.15f, 18.0398f, 19.34f)
                lineTo(18.0798f, 19.41f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color(0xFF0065A1)),
            1f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Repeats both contours of the third path, with x shifted by under 0.0001 and y unchanged.
        // It passes Color.White and 0.85f in place of the fixed colour literal and 1f. Any change
        // to the third path's shape belongs here too.
        addPath(
            PathBuilder().apply {
                // With source-over blending, white at 0.85 alpha maps a channel c to c × 0.15 +
                // 255 × 0.85. A 0x00 channel of the colour literal therefore ends near 217, and
                // every channel lands between 217 and 255 wherever this path covers the third.
                moveTo(20.2999f, 18.3f)
                curveTo(20.1999f, 17.06f, 18.3399f, 15.19f, 16.6299f, 13.83f)
                curveTo(16.2299f, 13.52f, 15.9799f, 13.02f, 15.9699f, 12.5f)
                curveTo(15.9399f, 10.25f, 15.8099f, 7.83f, 14.8699f, 5.24f)
                curveTo(14.1899f, 3.37f, 13.3899f, 2.52f, 12.8399f, 2.14f)
                curveTo(12.3499f, 1.79f, 11.6999f, 1.79f, 11.1899f, 2.13f)
                curveTo(10.6299f, 2.52f, 9.80986f, 3.37f, 9.12986f, 5.24f)
                curveTo(8.18986f, 7.83f, 8.06986f, 10.25f, 8.02986f, 12.5f)
                curveTo(8.01986f, 13.03f, 7.76986f, 13.52f, 7.36986f, 13.83f)
                curveTo(5.65986f, 15.19f, 3.79986f, 17.06f, 3.69986f, 18.3f)
                curveTo(3.59986f, 19.63f, 3.95986f, 20.25f, 4.44986f, 20.62f)
                curveTo(4.50986f, 20.66f, 4.55986f, 20.71f, 4.62986f, 20.75f)
                horizontalLineTo(4.63986f)
                curveTo(4.69986f, 20.77f, 4.74986f, 20.78f, 4.81986f, 20.78f)
                curveTo(5.08986f, 20.78f, 5.29986f, 20.57f, 5.29986f, 20.3f)
                curveTo(5.29986f, 20.24f, 5.28986f, 20.19f, 5.26986f, 20.14f)
                curveTo(5.24986f, 20.1f, 5.20986f, 20.04f, 5.18986f, 19.99f)
                curveTo(5.11986f, 19.82f, 5.07986f, 19.65f, 5.07986f, 19.47f)
                curveTo(5.07986f, 19.11f, 5.19986f, 18.81f, 5.44986f, 18.57f)
                curveTo(5.74986f, 18.29f, 6.21986f, 18.16f, 6.72986f, 18.19f)
                curveTo(7.62986f, 18.23f, 8.56986f, 18.54f, 9.78986f, 20.4f)
                curveTo(10.8699f, 22.01f, 11.9099f, 22.02f, 11.9899f, 22.02f)
                curveTo(12.0599f, 22.03f, 13.1399f, 22.03f, 14.2299f, 20.4f)
                curveTo(15.4499f, 18.54f, 16.3899f, 18.24f, 17.2299f, 18.19f)
                curveTo(17.7899f, 18.15f, 18.2599f, 18.29f, 18.5599f, 18.57f)
                curveTo(18.8099f, 18.81f, 18.9299f, 19.11f, 18.9299f, 19.47f)
                curveTo(18.9299f, 19.69f, 18.8599f, 19.91f, 18.7499f, 20.1f)
                curveTo(18.7199f, 20.16f, 18.7099f, 20.22f, 18.7099f, 20.29f)
                curveTo(18.7099f, 20.41f, 18.7499f, 20.51f, 18.8299f, 20.6f)
                curveTo(18.8899f, 20.64f, 18.9399f, 20.69f, 19.0099f, 20.73f)
                horizontalLineTo(19.0199f)
                curveTo(19.0799f, 20.75f, 19.1299f, 20.76f, 19.1999f, 20.76f)
                curveTo(19.2599f, 20.76f, 19.3099f, 20.75f, 19.3599f, 20.74f)
                horizontalLineTo(19.3699f)
                curveTo(19.4399f, 20.68f, 19.4999f, 20.64f, 19.5599f, 20.59f)
                curveTo(20.0499f, 20.22f, 20.4099f, 19.6f, 20.3099f, 18.27f)
                lineTo(20.2999f, 18.3f)
                close()
                // This second contour keeps the same small x offset as the first. It follows the
                // same winding as the third path's second contour, so the fill rule treats the two
                // alike.
                moveTo(16.3199f, 15.97f)
                curveTo(16.2099f, 16.12f, 16.0399f, 16.19f, 15.8599f, 16.19f)
                curveTo(15.7499f, 16.19f, 15.6399f, 16.16f, 15.5399f, 16.08f)
                curveTo(11.8299f, 13.35f, 8.62986f, 15.96f, 8.48986f, 16.06f)
                curveTo(8.24986f, 16.26f, 7.89986f, 16.23f, 7.68986f, 15.99f)
                curveTo(7.49986f, 15.75f, 7.51986f, 15.4f, 7.76986f, 15.21f)
                curveTo(7.79986f, 15.18f, 11.7799f, 11.93f, 16.1999f, 15.19f)
                curveTo(16.4499f, 15.37f, 16.4999f, 15.73f, 16.3199f, 15.97f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color.White),
            0.85f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // This and the four paths after it repeat the first, second, fourth, fifth and sixth
        // paths, with x shifted by about 0.0005 (5.9298 becomes 5.93029). Each passes Color.White
        // and 0.15f. Together with the 0.85f on the seventh path, the two values sum to 1.
        addPath(
            PathBuilder().apply {
                // At 0.15 alpha the same blend gives c × 0.85 + 38.25. A 0x00 channel rises only
                // to about 38, a far lighter tint than the seventh path's.
                moveTo(5.93029f, 12.09f)
                curveTo(5.83029f, 12.2f, 5.68029f, 12.26f, 5.54029f, 12.26f)
                curveTo(5.40029f, 12.26f, 5.25029f, 12.2f, 5.15029f, 12.09f)
                lineTo(1.92029f, 8.86f)
                verticalLineTo(10.7f)
                curveTo(1.92029f, 11.01f, 1.67029f, 11.26f, 1.36029f, 11.26f)
                curveTo(1.05029f, 11.26f, 0.800293f, 11.01f, 0.800293f, 10.7f)
                verticalLineTo(7.47f)
                curveTo(0.800293f, 7.17f, 1.05029f, 6.91f, 1.36029f, 6.91f)
                horizontalLineTo(4.59029f)
                curveTo(4.89029f, 6.91f, 5.15029f, 7.17f, 5.15029f, 7.47f)
                curveTo(5.15029f, 7.77f, 4.89029f, 8.03f, 4.59029f, 8.03f)
                horizontalLineTo(2.67029f)
                lineTo(5.93029f, 11.29f)
                curveTo(6.15029f, 11.51f, 6.15029f, 11.87f, 5.93029f, 12.09f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color.White),
            0.15f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Covers the second path. Its x values sit 0.0005 higher (23.1998 becomes 23.2003) and its
        // y values are unchanged, so it keeps that path's mirrored shape.
        addPath(
            PathBuilder().apply {
                moveTo(23.2003f, 7.48f)
                verticalLineTo(10.71f)
                curveTo(23.2003f, 11.02f, 22.9503f, 11.27f, 22.6403f, 11.27f)
                curveTo(22.3303f, 11.27f, 22.0803f, 11.02f, 22.0803f, 10.71f)
                verticalLineTo(8.87f)
                lineTo(18.8503f, 12.1f)
                curveTo(18.7503f, 12.21f, 18.6003f, 12.27f, 18.4603f, 12.27f)
                curveTo(18.3203f, 12.27f, 18.1703f, 12.21f, 18.0703f, 12.1f)
                curveTo(17.8503f, 11.89f, 17.8503f, 11.53f, 18.0703f, 11.3f)
                lineTo(21.3303f, 8.04f)
                horizontalLineTo(19.4103f)
                curveTo(19.1103f, 8.04f, 18.8503f, 7.79f, 18.8503f, 7.48f)
                curveTo(18.8503f, 7.17f, 19.1103f, 6.92f, 19.4103f, 6.92f)
                horizontalLineTo(22.6403f)
                curveTo(22.9503f, 6.92f, 23.2003f, 7.18f, 23.2003f, 7.48f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color.White),
            0.15f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Covers the fourth path, whose area matches the seventh path's second contour. Where the
        // seventh also fills that area, the tints stack: 0.85 white takes a 0x00 channel to about
        // 217, and this 0.15 white takes it to about 222 (216.75 × 0.85 + 38.25 ≈ 222.5).
        addPath(
            PathBuilder().apply {
                moveTo(16.3203f, 15.97f)
                curveTo(16.2103f, 16.12f, 16.0403f, 16.19f, 15.8603f, 16.19f)
                curveTo(15.7503f, 16.19f, 15.6403f, 16.16f, 15.5403f, 16.08f)
                curveTo(11.8303f, 13.35f, 8.63029f, 15.96f, 8.49029f, 16.06f)
                curveTo(8.25029f, 16.26f, 7.90029f, 16.23f, 7.69029f, 15.99f)
                curveTo(7.50029f, 15.75f, 7.52029f, 15.4f, 7.77029f, 15.21f)
                curveTo(7.80029f, 15.18f, 11.7803f, 11.93f, 16.2003f, 15.19f)
                curveTo(16.4503f, 15.37f, 16.5003f, 15.73f, 16.3203f, 15.97f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color.White),
            0.15f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Covers the fifth path with the same 0.0005 x offset (9.3598 becomes 9.36029). The small
        // closing steps are kept so the outline matches point for point.
        addPath(
            PathBuilder().apply {
                moveTo(9.36029f, 21.26f)
                lineTo(8.61029f, 21.06f)
                curveTo(8.34029f, 20.98f, 5.90029f, 20.29f, 5.94029f, 19.36f)
                curveTo(6.00029f, 19.08f, 6.23029f, 18.9f, 6.54029f, 18.9f)
                curveTo(7.11029f, 18.9f, 8.11029f, 19.49f, 8.90029f, 20.64f)
                lineTo(9.35029f, 21.27f)
                lineTo(9.36029f, 21.26f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color.White),
            0.15f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )

        // Covers the sixth path and is the last one drawn, so it paints over everything beneath
        // it. After this call the builder's build() runs and the result is stored in
        // nasalStripCache.
        addPath(
            PathBuilder().apply {
                moveTo(18.0803f, 19.41f)
                verticalLineTo(19.49f)
                curveTo(18.0803f, 20.32f, 15.4103f, 21.05f, 15.3903f, 21.06f)
                lineTo(14.6403f, 21.26f)
                lineTo(15.0903f, 20.63f)
                curveTo(16.1303f, 19.13f, 16.8403f, 19.07f, 17.3403f, 19.04f)
                horizontalLineTo(17.4103f)
                // Only x moves, by 0.0005 (17.6998 becomes 17.7003), and y stays 19.04. This keeps
                // the overlay on the same rows as the sixth path's curve.
                curveTo(17.7003f, 19.04f, 17.9303f, 19.15f, 18.0403f, 19.34f)
                lineTo(18.0803f, 19.41f)
                close()
            }.nodes,
            DefaultFillType,
            "",
            SolidColor(Color.White),
            0.15f,
            null,
            1f,
            0f,
            DefaultStrokeLineCap,
            DefaultStrokeLineJoin,
            4f,
        )
    }.build().also { nasalStripCache = it }
