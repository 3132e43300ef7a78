/*
 * Builds a 24-by-24 Compose ImageVector as an extension property on CoreIconSet, and keeps the
 * result in a private top-level var so that later reads reuse it. The build adds twenty filled
 * paths in sequence. The first ten are an opaque base in a single colour: one contour for the
 * arched pipe and its head, then nine rounded drops in rows of two, three and four. The second ten
 * repeat those same outlines in Color.White at partial alpha. Paths paint in the order they are
 * added, so the white layer only lightens the base because it comes after it. The cache var is the
 * only state here; the getter reads it, fills it when it is null, and returns it.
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
import app.icons.Icons.CoreIconSet

// Cached ImageVector instance for Shower icon to avoid rebuilding on each access
private var cachedShower: ImageVector? = null

/**
 * Builds the shower icon on first read and hands the same ImageVector to every later read. Nothing
 * here ever resets the cache, so the fills are fixed at that first build. That includes whatever
 * Color.White returns then; later reads keep that first result.
 */
val CoreIconSet.shower: ImageVector
        get() {
                // This null test runs on every read, and a hit skips the builder completely, so no
                // paths or brushes are allocated again.
                if (cachedShower != null) {
                        // The !! is needed because Kotlin will not smart-cast a mutable top-level
                        // var after a null check. The check just above has already seen a non-null
                        // value, so this returns the cached instance.
                        return cachedShower!!
                }
                // The viewport matches the default size, 24 units over 24 dp, so one path unit is
                // one dp at default size. Drawn at 48 dp, each unit becomes 2 dp and the 1.25-unit
                // pipe wall becomes 2.5 dp. The finished vector is assigned to the cache before
                // the return, so the next read takes the early branch.
                cachedShower = ImageVector.Builder(
                                name = "shower",
                                defaultWidth = 24.dp,
                                defaultHeight = 24.dp,
                                viewportWidth = 24f,
                                viewportHeight = 24f
                        ).apply {
                                // In Compose's ARGB Long form the leading FF of this colour is its
                                // alpha, and fillAlpha is 1, so this fill is opaque. With stroke
                                // null and strokeLineWidth 0, only the fill is drawn. Every base
                                // path uses these same settings.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Starts at the top of the arch. The arch centre is x
                                        // 14.7202, y 7.0703, so the outer radius is 7.0703 −
                                        // 1.87987 ≈ 5.19.
                                        moveTo(14.7202f, 1.87987f)
                                        // curveTo takes two control points and then an end point.
                                        // This quarter arc ends at x 19.9097, which is 5.1895
                                        // right of the centre, on the outer edge of the right
                                        // wall.
                                        curveTo(17.5801f, 1.87994f, 19.9097f, 4.20035f, 19.9097f, 7.0703f)
                                        // Outer edge of the right wall, straight down to y 21.5.
                                        verticalLineTo(21.5f)
                                        // The first of two quarter curves that round the wall's
                                        // foot. It ends at the wall's middle, x 19.2798, about
                                        // 0.62 below the straight edge.
                                        curveTo(19.9097f, 21.84f, 19.6298f, 22.1201f, 19.2798f, 22.1201f)
                                        // The second quarter reaches the inner edge at x 18.6597.
                                        // The foot is therefore a half circle about 0.62 in radius
                                        // across the 1.25-wide wall.
                                        curveTo(18.94f, 22.1199f, 18.6597f, 21.8399f, 18.6597f, 21.5f)
                                        // Inner edge back up to arch height. 19.9097 − 18.6597 =
                                        // 1.25 is the wall thickness, and the left leg (9.52979 to
                                        // 10.7798) has the same width.
                                        verticalLineTo(7.0703f)
                                        // Inner arc, with radius 18.6597 − 14.7202 ≈ 3.94, up to
                                        // the inner top at y 3.1201. The outer radius 5.19 minus
                                        // 3.94 gives the same 1.25 thickness across the top of the
                                        // arch.
                                        curveTo(18.6597f, 4.89035f, 16.8901f, 3.12017f, 14.7202f, 3.1201f)
                                        // The inner arc continues down to the left leg's inner
                                        // edge at x 10.7798. The filled pipe is the band between
                                        // this inner arc and the outer one drawn at the start and
                                        // end of the contour.
                                        curveTo(12.5402f, 3.1201f, 10.7798f, 4.89031f, 10.7798f, 7.0703f)
                                        // The left leg drops only about 0.19 units, from 7.0703 to
                                        // 7.25975, before the contour turns onto the head. The leg
                                        // and the head are therefore one filled region with no
                                        // seam.
                                        verticalLineTo(7.25975f)
                                        // Right flank of the head: one curve running down and
                                        // outward to x 16.1499, y 12.9199, its rightmost point.
                                        curveTo(14.1798f, 7.4597f, 15.9899f, 9.35996f, 16.1499f, 12.9199f)
                                        // Short straight drop to y 13.0703, where the lower right
                                        // corner begins.
                                        verticalLineTo(13.0703f)
                                        // First half of the lower right corner. From x 16.1499, y
                                        // 13.0703 the two curves move about 0.49 left and 0.53
                                        // down.
                                        curveTo(16.1598f, 13.2101f, 16.11f, 13.3404f, 16.02f, 13.4404f)
                                        // Second half of the corner, ending on the flat bottom
                                        // edge at x 15.6597, y 13.5996.
                                        curveTo(15.9201f, 13.5402f, 15.7896f, 13.5996f, 15.6597f, 13.5996f)
                                        // The flat underside of the head, at y 13.5996, runs left
                                        // to x 4.59033. The top row of drops starts at y 14.2344,
                                        // leaving a gap of about 0.63 below the head.
                                        horizontalLineTo(4.59033f)
                                        // Lower left corner with radius 0.5: x moves from 4.59033
                                        // to 4.09033 and y from 13.5996 to 13.0996. The head thus
                                        // spans x 4.09033 to 16.1499, about 12.06 units.
                                        curveTo(4.32031f, 13.5996f, 4.09033f, 13.3796f, 4.09033f, 13.0996f)
                                        // Left flank in one curve up to the left leg's outer edge
                                        // at x 9.52979, y 7.26952. The first control point sits
                                        // just above the start, and the second sits high at y
                                        // 7.64902 near x 4.17. So the side rises almost vertically
                                        // before it bends over toward the leg.
                                        curveTo(4.09059f, 13.021f, 4.16951f, 7.64902f, 9.52979f, 7.26952f)
                                        // Outer edge of the left leg, up to the arch centre height
                                        // 7.0703.
                                        verticalLineTo(7.0703f)
                                        // The outer arc on the left ends exactly at the starting
                                        // point 14.7202, 1.87987, so the outline is one continuous
                                        // loop.
                                        curveTo(9.52979f, 4.2003f, 11.8602f, 1.87987f, 14.7202f, 1.87987f)
                                        // close() ends this contour. The next path() call starts a
                                        // separate shape, so nothing from this outline carries
                                        // into the drops.
                                        close()
                                }
                                // Each of the nine drop paths has the same template: a vertical
                                // capsule 1.25 wide and about 2.25 tall, made of four quarter
                                // curves and two straight sides. Only the centre changes between
                                // drops. To move a drop, shift every x in its block by the same
                                // amount, or every y, and do the same to its white copy.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Bottom row, left drop, with top centre at x 8.59326, y
                                        // 19.5488. This x matches the second drop of the top row,
                                        // which sits 19.5488 − 14.2344 = 5.3144 higher.
                                        moveTo(8.59326f, 19.5488f)
                                        // Quarter curve of radius 0.625 (9.21826 − 8.59326). The
                                        // control offset 8.93847 − 8.59326 = 0.34521 is 0.552 of
                                        // the radius, the usual cubic approximation of a quarter
                                        // circle.
                                        curveTo(8.93847f, 19.5488f, 9.21826f, 19.8291f, 9.21826f, 20.1738f)
                                        // Straight right side from 20.1738 to 21.1758, which is
                                        // 1.002 long. The total height is 1.002 + 2 × 0.625 ≈
                                        // 2.252.
                                        verticalLineTo(21.1758f)
                                        // Lower right quarter, ending at the drop's bottom, y
                                        // 21.8008.
                                        curveTo(9.21826f, 21.5205f, 8.93847f, 21.8008f, 8.59326f, 21.8008f)
                                        // Lower left quarter, out to the left side at x 7.96924.
                                        curveTo(8.24828f, 21.8005f, 7.96924f, 21.5203f, 7.96924f, 21.1758f)
                                        verticalLineTo(20.1738f)
                                        // The upper left quarter returns to the start point, so
                                        // the capsule outline closes on itself before close().
                                        curveTo(7.96924f, 19.8292f, 8.24828f, 19.5491f, 8.59326f, 19.5488f)
                                        close()
                                }
                                // Bottom row, right drop. It sits 11.6538 − 8.59326 ≈ 3.06 to the
                                // right of the left drop, and about that spacing separates
                                // neighbouring drops in every row.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre of the bottom-right drop. Its y range,
                                        // 19.5488 to 21.8008, equals the left drop's, so the two
                                        // sit level.
                                        moveTo(11.6538f, 19.5488f)
                                        curveTo(11.999f, 19.5488f, 12.2788f, 19.8291f, 12.2788f, 20.1738f)
                                        // Same 1.002 straight length as the other drops, so the
                                        // drops differ only in their position.
                                        verticalLineTo(21.1758f)
                                        curveTo(12.2788f, 21.5205f, 11.999f, 21.8008f, 11.6538f, 21.8008f)
                                        curveTo(11.3086f, 21.8008f, 11.0288f, 21.5205f, 11.0288f, 21.1758f)
                                        verticalLineTo(20.1738f)
                                        // Upper left quarter back to the start at 11.6538,
                                        // 19.5488.
                                        curveTo(11.0288f, 19.8291f, 11.3086f, 19.5488f, 11.6538f, 19.5488f)
                                        close()
                                }
                                // Middle row, left drop, at x 7.0542. That is about 1.54 left of
                                // the bottom-left drop, roughly half the 3.06 spacing. Each row
                                // above shifts left by about half a step and gains one drop.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // The middle row spans y 16.9111 to 19.1621. The bottom
                                        // row starts 19.5488 − 19.1621 ≈ 0.39 lower.
                                        moveTo(7.0542f, 16.9111f)
                                        // Same corner construction as the other drops: the control
                                        // offset 7.39918 − 7.0542 ≈ 0.345 against a radius of
                                        // 0.625.
                                        curveTo(7.39918f, 16.9114f, 7.6792f, 17.1916f, 7.6792f, 17.5361f)
                                        verticalLineTo(18.5371f)
                                        curveTo(7.6792f, 18.8817f, 7.39918f, 19.1618f, 7.0542f, 19.1621f)
                                        curveTo(6.70899f, 19.1621f, 6.4292f, 18.8818f, 6.4292f, 18.5371f)
                                        verticalLineTo(17.5361f)
                                        curveTo(6.4292f, 17.1914f, 6.70899f, 16.9111f, 7.0542f, 16.9111f)
                                        close()
                                }
                                // Middle drop of the middle row, at x 10.1138. It sits about
                                // halfway between the two bottom-row drops, 8.59326 and 11.6538.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre of the middle drop. Its y values are
                                        // identical to the other two middle-row drops.
                                        moveTo(10.1138f, 16.9111f)
                                        curveTo(10.459f, 16.9111f, 10.7388f, 17.1914f, 10.7388f, 17.5361f)
                                        verticalLineTo(18.5371f)
                                        curveTo(10.7388f, 18.8818f, 10.459f, 19.1621f, 10.1138f, 19.1621f)
                                        curveTo(9.76856f, 19.1621f, 9.48877f, 18.8818f, 9.48877f, 18.5371f)
                                        verticalLineTo(17.5361f)
                                        curveTo(9.48877f, 17.1914f, 9.76856f, 16.9111f, 10.1138f, 16.9111f)
                                        close()
                                }
                                // Right drop of the middle row, at x 13.1733, about 3.06 right of
                                // the middle one.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre at 13.1733, 16.9111. The drop's right edge
                                        // reaches 13.7983.
                                        moveTo(13.1733f, 16.9111f)
                                        curveTo(13.5185f, 16.9111f, 13.7983f, 17.1914f, 13.7983f, 17.5361f)
                                        verticalLineTo(18.5371f)
                                        curveTo(13.7983f, 18.8818f, 13.5185f, 19.1621f, 13.1733f, 19.1621f)
                                        curveTo(12.8281f, 19.1621f, 12.5483f, 18.8818f, 12.5483f, 18.5371f)
                                        verticalLineTo(17.5361f)
                                        curveTo(12.5483f, 17.1914f, 12.8281f, 16.9111f, 13.1733f, 16.9111f)
                                        close()
                                }
                                // Top row, first of four drops, at x 5.53369. Its left edge,
                                // 4.90869, lies inside the head's left end at 4.09033.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // The top row spans y 14.2344 to 16.4853, starting about
                                        // 0.63 below the head's underside at 13.5996.
                                        moveTo(5.53369f, 14.2344f)
                                        curveTo(5.8789f, 14.2344f, 6.15869f, 14.5146f, 6.15869f, 14.8594f)
                                        // Straight length here is 15.8603 − 14.8594 = 1.0009,
                                        // close to the 1.002 of the lower rows.
                                        verticalLineTo(15.8603f)
                                        curveTo(6.15869f, 16.2051f, 5.8789f, 16.4853f, 5.53369f, 16.4853f)
                                        curveTo(5.18848f, 16.4853f, 4.90869f, 16.2051f, 4.90869f, 15.8603f)
                                        verticalLineTo(14.8594f)
                                        curveTo(4.90869f, 14.5146f, 5.18848f, 14.2344f, 5.53369f, 14.2344f)
                                        close()
                                }
                                // Second top-row drop, at x 8.59326. This is the same column as
                                // the bottom-left drop, so alternate rows line up.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre of the second drop. Its y values match the
                                        // first drop of the row.
                                        moveTo(8.59326f, 14.2344f)
                                        curveTo(8.93847f, 14.2344f, 9.21826f, 14.5146f, 9.21826f, 14.8594f)
                                        verticalLineTo(15.8603f)
                                        curveTo(9.21826f, 16.2051f, 8.93847f, 16.4853f, 8.59326f, 16.4853f)
                                        curveTo(8.24828f, 16.4851f, 7.96924f, 16.2049f, 7.96924f, 15.8603f)
                                        verticalLineTo(14.8594f)
                                        curveTo(7.96924f, 14.5148f, 8.24828f, 14.2346f, 8.59326f, 14.2344f)
                                        close()
                                }
                                // Third top-row drop, at x 11.6538, the same column as the
                                // bottom-right drop.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre of the third drop at 11.6538, 14.2344.
                                        moveTo(11.6538f, 14.2344f)
                                        curveTo(11.999f, 14.2344f, 12.2788f, 14.5146f, 12.2788f, 14.8594f)
                                        verticalLineTo(15.8603f)
                                        curveTo(12.2788f, 16.2051f, 11.999f, 16.4853f, 11.6538f, 16.4853f)
                                        curveTo(11.3086f, 16.4853f, 11.0288f, 16.2051f, 11.0288f, 15.8603f)
                                        verticalLineTo(14.8594f)
                                        curveTo(11.0288f, 14.5146f, 11.3086f, 14.2344f, 11.6538f, 14.2344f)
                                        close()
                                }
                                // Last and rightmost drop, at x 14.7144. Its right edge, 15.3394,
                                // stays inside the head's right end at 16.1499.
                                path(
                                                fill = SolidColor(Color(0xFF5758B3)),
                                                fillAlpha = 1f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Its centre x lies within 0.006 of the arch centre x
                                        // 14.7202, so this drop sits beneath the top of the arch.
                                        moveTo(14.7144f, 14.2344f)
                                        curveTo(15.0593f, 14.2346f, 15.3394f, 14.5148f, 15.3394f, 14.8594f)
                                        verticalLineTo(15.8603f)
                                        // Lower right quarter, ending at y 16.4853, the bottom
                                        // shared by the whole top row.
                                        curveTo(15.3394f, 16.2049f, 15.0593f, 16.4851f, 14.7144f, 16.4853f)
                                        curveTo(14.3691f, 16.4853f, 14.0894f, 16.2051f, 14.0894f, 15.8603f)
                                        verticalLineTo(14.8594f)
                                        curveTo(14.0894f, 14.5146f, 14.3691f, 14.2344f, 14.7144f, 14.2344f)
                                        // This is the last base path. Every path after it is drawn
                                        // on top, so the white layer has to stay below this point
                                        // in the builder.
                                        close()
                                }
                                // Second layer: a Color.White fill at fillAlpha 0.85 over the base
                                // pipe and head. It traces the same outline to within about 0.0005
                                // units. Where Color.White is opaque, the visible colour is 0.85 of
                                // it plus 0.15 of 0xFF5758B3. The colour comes from a single call
                                // made during the first build only.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.85f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // This outline starts on the right wall's outer edge at
                                        // arch-centre height, not at the arch top, but it runs the
                                        // same way round. For example, if the white is opaque at
                                        // 255 per channel, base red 0x57 = 87 becomes 0.85 × 255 +
                                        // 0.15 × 87 ≈ 230, and blue 0xB3 = 179 becomes about 244.
                                        moveTo(19.9101f, 7.07001f)
                                        // Outer edge of the right wall down to y 21.5, as in the
                                        // base.
                                        verticalLineTo(21.5f)
                                        // The rounded foot, rounded to two decimals: 19.2801,
                                        // 22.12 against the base's 19.2798, 22.1201.
                                        curveTo(19.9101f, 21.84f, 19.6301f, 22.12f, 19.2801f, 22.12f)
                                        curveTo(18.9401f, 22.12f, 18.6601f, 21.84f, 18.6601f, 21.5f)
                                        verticalLineTo(7.07001f)
                                        // Inner arc to the inner top at y 3.12, matching the
                                        // base's 3.1201.
                                        curveTo(18.6601f, 4.89002f, 16.8901f, 3.12f, 14.7201f, 3.12f)
                                        curveTo(12.5401f, 3.12f, 10.7801f, 4.89002f, 10.7801f, 7.07001f)
                                        // Left leg down to 7.26001, 0.00026 below the base's
                                        // 7.25975.
                                        verticalLineTo(7.26001f)
                                        // Right flank of the head, ending at 16.1501, 12.92.
                                        curveTo(14.1801f, 7.45996f, 15.9901f, 9.35999f, 16.1501f, 12.92f)
                                        verticalLineTo(13.07f)
                                        curveTo(16.1601f, 13.21f, 16.1101f, 13.34f, 16.0201f, 13.44f)
                                        curveTo(15.9201f, 13.54f, 15.7901f, 13.6f, 15.6601f, 13.6f)
                                        // Underside of the head at y 13.6, running left to x
                                        // 4.59009.
                                        horizontalLineTo(4.59009f)
                                        curveTo(4.32007f, 13.6f, 4.09009f, 13.38f, 4.09009f, 13.1f)
                                        // Left flank up to the left leg at 9.53009, 7.26995.
                                        curveTo(4.09009f, 13.04f, 4.1601f, 7.64996f, 9.53009f, 7.26995f)
                                        verticalLineTo(7.07f)
                                        // Outer arc on the left, over the top to the arch's
                                        // highest point at 14.7201, 1.88.
                                        curveTo(9.53009f, 4.20001f, 11.8601f, 1.88f, 14.7201f, 1.88f)
                                        // This extra quarter arc runs from the arch top back down
                                        // to the starting point. The loop therefore ends where it
                                        // began, just as the base outline does from its own start.
                                        curveTo(17.5801f, 1.88f, 19.9101f, 4.20002f, 19.9101f, 7.07001f)
                                        // close() ends the overlay for the pipe and head. The drop
                                        // overlays that follow are separate shapes.
                                        close()
                                }
                                // The nine drop overlays use fillAlpha 0.15, so on the drops the
                                // base colour keeps 85% weight. The head, by contrast, is mostly
                                // the Color.White colour. They follow the base order: bottom row,
                                // then middle, then top.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Bottom-left drop overlay. If the white is opaque, red
                                        // here comes to 0.15 × 255 + 0.85 × 87 ≈ 112. The centre x
                                        // 8.59375 lies 0.0005 to the right of the base drop's
                                        // 8.59326, well under a pixel at 24 dp.
                                        moveTo(8.59375f, 19.5488f)
                                        // Same radius-0.625 corner as the base drop: 9.21875 −
                                        // 8.59375.
                                        curveTo(8.93896f, 19.5488f, 9.21875f, 19.8291f, 9.21875f, 20.1738f)
                                        verticalLineTo(21.1758f)
                                        curveTo(9.21875f, 21.5205f, 8.93896f, 21.8008f, 8.59375f, 21.8008f)
                                        // Lower left quarter. Here the control x 8.24854 is
                                        // 0.34521 from centre, matching the right side.
                                        curveTo(8.24854f, 21.8008f, 7.96875f, 21.5205f, 7.96875f, 21.1758f)
                                        verticalLineTo(20.1738f)
                                        curveTo(7.96875f, 19.8291f, 8.24854f, 19.5488f, 8.59375f, 19.5488f)
                                        close()
                                }
                                // Overlay for the bottom-right drop. It follows the same bottom,
                                // middle, top order as the base.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre at 11.6543, 0.0005 to the right of the base
                                        // drop at 11.6538, with the same y 19.5488.
                                        moveTo(11.6543f, 19.5488f)
                                        curveTo(11.9993f, 19.5491f, 12.2793f, 19.8293f, 12.2793f, 20.1738f)
                                        // Straight side from 20.1738 to 21.1758, matching the base
                                        // height of about 2.252.
                                        verticalLineTo(21.1758f)
                                        curveTo(12.2793f, 21.5203f, 11.9993f, 21.8005f, 11.6543f, 21.8008f)
                                        curveTo(11.3091f, 21.8008f, 11.0293f, 21.5205f, 11.0293f, 21.1758f)
                                        verticalLineTo(20.1738f)
                                        curveTo(11.0293f, 19.8291f, 11.3091f, 19.5488f, 11.6543f, 19.5488f)
                                        close()
                                }
                                // Overlay for the middle row's left drop.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Centre x 7.05371 against the base's 7.0542, about 0.0005
                                        // to the left this time. The y range, 16.9111 to 19.1621,
                                        // is unchanged.
                                        moveTo(7.05371f, 16.9111f)
                                        curveTo(7.39892f, 16.9111f, 7.67871f, 17.1914f, 7.67871f, 17.5361f)
                                        verticalLineTo(18.5371f)
                                        curveTo(7.67871f, 18.8818f, 7.39892f, 19.1621f, 7.05371f, 19.1621f)
                                        curveTo(6.7085f, 19.1621f, 6.42871f, 18.8818f, 6.42871f, 18.5371f)
                                        verticalLineTo(17.5361f)
                                        curveTo(6.42871f, 17.1914f, 6.7085f, 16.9111f, 7.05371f, 16.9111f)
                                        close()
                                }
                                // Overlay for the middle drop of the middle row.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre 10.1143 against the base's 10.1138. The
                                        // capsule is the same 1.25 by about 2.25 shape.
                                        moveTo(10.1143f, 16.9111f)
                                        curveTo(10.4592f, 16.9114f, 10.7393f, 17.1916f, 10.7393f, 17.5361f)
                                        verticalLineTo(18.5371f)
                                        curveTo(10.7393f, 18.8817f, 10.4592f, 19.1618f, 10.1143f, 19.1621f)
                                        curveTo(9.76905f, 19.1621f, 9.48926f, 18.8818f, 9.48926f, 18.5371f)
                                        verticalLineTo(17.5361f)
                                        curveTo(9.48926f, 17.1914f, 9.76905f, 16.9111f, 10.1143f, 16.9111f)
                                        close()
                                }
                                // Overlay for the right drop of the middle row.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre 13.1738 against the base's 13.1733, spanning
                                        // y 16.9111 to 19.1621.
                                        moveTo(13.1738f, 16.9111f)
                                        curveTo(13.5188f, 16.9114f, 13.7988f, 17.1916f, 13.7988f, 17.5361f)
                                        verticalLineTo(18.5371f)
                                        curveTo(13.7988f, 18.8817f, 13.5188f, 19.1618f, 13.1738f, 19.1621f)
                                        curveTo(12.8286f, 19.1621f, 12.5488f, 18.8818f, 12.5488f, 18.5371f)
                                        verticalLineTo(17.5361f)
                                        curveTo(12.5488f, 17.1914f, 12.8286f, 16.9111f, 13.1738f, 16.9111f)
                                        close()
                                }
                                // Overlays for the four top-row drops begin here, in the same
                                // left-to-right order as the base.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre 5.53418 against the base's 5.53369. This
                                        // first overlay reaches down to y 16.4854, 0.0001 lower
                                        // than the base drop.
                                        moveTo(5.53418f, 14.2344f)
                                        curveTo(5.87917f, 14.2346f, 6.15918f, 14.5148f, 6.15918f, 14.8594f)
                                        verticalLineTo(15.8604f)
                                        curveTo(6.15918f, 16.2049f, 5.87917f, 16.4851f, 5.53418f, 16.4854f)
                                        // The left edge is at 4.9082, 0.0005 left of the base's
                                        // 4.90869.
                                        curveTo(5.18897f, 16.4854f, 4.9082f, 16.2051f, 4.9082f, 15.8604f)
                                        verticalLineTo(14.8594f)
                                        curveTo(4.9082f, 14.5146f, 5.18897f, 14.2344f, 5.53418f, 14.2344f)
                                        close()
                                }
                                // Overlay for the second top-row drop.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre 8.59375, the same x as the bottom-left
                                        // overlay, so the column alignment of the base is kept in
                                        // the white layer.
                                        moveTo(8.59375f, 14.2344f)
                                        curveTo(8.93896f, 14.2344f, 9.21875f, 14.5146f, 9.21875f, 14.8594f)
                                        verticalLineTo(15.8604f)
                                        curveTo(9.21875f, 16.2051f, 8.93896f, 16.4854f, 8.59375f, 16.4854f)
                                        curveTo(8.24854f, 16.4854f, 7.96875f, 16.2051f, 7.96875f, 15.8604f)
                                        verticalLineTo(14.8594f)
                                        curveTo(7.96875f, 14.5146f, 8.24854f, 14.2344f, 8.59375f, 14.2344f)
                                        close()
                                }
                                // Overlay for the third top-row drop.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre 11.6543, the same column as the bottom-right
                                        // overlay.
                                        moveTo(11.6543f, 14.2344f)
                                        curveTo(11.9993f, 14.2346f, 12.2793f, 14.5148f, 12.2793f, 14.8594f)
                                        verticalLineTo(15.8604f)
                                        curveTo(12.2793f, 16.2049f, 11.9993f, 16.4851f, 11.6543f, 16.4854f)
                                        curveTo(11.3091f, 16.4854f, 11.0293f, 16.2051f, 11.0293f, 15.8604f)
                                        verticalLineTo(14.8594f)
                                        curveTo(11.0293f, 14.5146f, 11.3091f, 14.2344f, 11.6543f, 14.2344f)
                                        close()
                                }
                                // Overlay for the rightmost top-row drop, the last path added and
                                // so the topmost paint.
                                path(
                                                fill = SolidColor(Color.White),
                                                fillAlpha = 0.15f,
                                                stroke = null,
                                                strokeAlpha = 1f,
                                                strokeLineWidth = 0f,
                                                strokeLineCap = DefaultStrokeLineCap,
                                                strokeLineJoin = DefaultStrokeLineJoin,
                                                pathFillType = DefaultFillType
                                ) {
                                        // Top centre 14.7139, 0.0005 left of the base's 14.7144.
                                        // Its right edge is 15.3389.
                                        moveTo(14.7139f, 14.2344f)
                                        curveTo(15.0591f, 14.2344f, 15.3389f, 14.5146f, 15.3389f, 14.8594f)
                                        verticalLineTo(15.8604f)
                                        curveTo(15.3389f, 16.2051f, 15.0591f, 16.4854f, 14.7139f, 16.4854f)
                                        curveTo(14.3687f, 16.4854f, 14.0889f, 16.2051f, 14.0889f, 15.8604f)
                                        verticalLineTo(14.8594f)
                                        curveTo(14.0889f, 14.5146f, 14.3687f, 14.2344f, 14.7139f, 14.2344f)
                                        // Closing this contour ends the builder's path list. The
                                        // apply block returns the builder, and build() turns it
                                        // into the ImageVector that is cached.
                                        close()
                                }
                        }.build()
                // Returns the instance that was just stored. The !! is required only by the var's
                // nullable type, because the builder result was assigned before this point.
                return cachedShower!!
        }
