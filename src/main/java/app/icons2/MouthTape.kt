/*
 * Supplies a 24 by 24 vector icon as an extension property that is built on first read and then
 * kept in a private nullable top-level field. The getter checks that field and runs
 * ImageVector.Builder only while it is null, then stores the result of build(), so later reads
 * return the same instance. The builder lays down twenty-eight filled paths in declaration order.
 * The first twelve are opaque shapes in one colour: two curved bands and ten small round dots.
 * Color.White layers at two alphas follow them. Nothing in this file resets the field, so the
 * icon's geometry is fixed once it is built.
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
 * Callers always get a non-null ImageVector. The receiver Icons.ExtendedIconSet only places the
 * property in a namespace, because the getter never reads it.
 */
public val Icons.ExtendedIconSet.mouthTape: ImageVector
    get() {
        // This is the cache test. A non-null field means an earlier read already built the vector,
        // so all of the path building below is skipped.
        if (_mouthTape != null) {
            // The !! is needed because Kotlin will not smart-cast a mutable top-level var after a
            // null check. In single-threaded use the check just above means the value cannot be
            // null here.
            return _mouthTape!!
        }
        // The default size and the viewport are both 24, so one viewport unit equals one dp at
        // default size. Drawn at 48dp, every coordinate doubles: the dot centre at x 9.36986 lands
        // near 18.74dp. The field is assigned only after build() returns, so it stays null if
        // building throws.
        _mouthTape = ImageVector.Builder(
                name = "mouth-tape",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f
                ).apply {
            // Paths paint in declaration order, each over the ones before it. All the opaque paths
            // in this colour come first and form the base. The Color.White paths after them only
            // tint what lies beneath, so moving a base path below them changes the blend. The
            // stroke is null throughout, so the width, cap, join and miter values are not drawn.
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
                // This is the lower band. It starts at its right tip (22.1499, 11.48), sweeps down
                // to the bottom centre and out to the left tip at (1.85986, 11.49). It returns
                // along a top edge that sags from y 11.48 at the tips to 12.73 near the middle.
                moveTo(22.1499f, 11.48f)
                // Each curveTo takes two control points and then an end point. This end point,
                // (11.9999, 15.47), is the lowest point of either band and sits at the bands'
                // horizontal centre.
                curveTo(19.6699f, 13.99f, 17.6899f, 15.47f, 11.9999f, 15.47f)
                curveTo(6.30986f, 15.47f, 4.31986f, 13.99f, 1.85986f, 11.49f)
                curveTo(3.81986f, 11.6f, 6.05986f, 11.94f, 7.94986f, 12.22f)
                // Straight lineTo steps like this one and its mirror at x 15.9499 join the long
                // shallow outer curves to the tighter curves near the centre of the top edge.
                lineTo(9.41986f, 12.43f)
                curveTo(9.98986f, 12.51f, 10.4999f, 12.59f, 10.8999f, 12.64f)
                // The top edge bottoms out at (11.9499, 12.73). That point is 0.05 left of the
                // band's bottom centre at 11.9999, so the top edge is not exactly centred.
                curveTo(11.2499f, 12.69f, 11.5899f, 12.73f, 11.9499f, 12.73f)
                curveTo(12.3099f, 12.73f, 12.6499f, 12.69f, 12.9999f, 12.64f)
                curveTo(13.3999f, 12.59f, 13.9099f, 12.51f, 14.4899f, 12.43f)
                lineTo(15.9499f, 12.22f)
                curveTo(17.8699f, 11.94f, 20.1599f, 11.59f, 22.1499f, 11.48f)
                // The last curve already ends at the start point (22.1499, 11.48), so close() adds
                // a zero-length segment and only marks the outline as closed.
                close()
            }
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
                // This is the first of ten base dots. Each is a circle of radius 0.51 drawn with
                // four cubic curves: here the centre is (9.36986, 4.49) and it spans y 3.98 to
                // 5.0. The control offset 0.28167 is 0.51 times about 0.5523, the usual factor for
                // approximating a quarter circle with one cubic curve.
                moveTo(9.36986f, 5.0f)
                curveTo(9.65153f, 5.0f, 9.87986f, 4.77167f, 9.87986f, 4.49f)
                curveTo(9.87986f, 4.20834f, 9.65153f, 3.98f, 9.36986f, 3.98f)
                curveTo(9.0882f, 3.98f, 8.85986f, 4.20834f, 8.85986f, 4.49f)
                curveTo(8.85986f, 4.77167f, 9.0882f, 5.0f, 9.36986f, 5.0f)
                close()
            }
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
                // This is the same circle moved down to y 19.51. The top row sits at y 4.49 and
                // the bottom row at y 19.51, so the rows mirror each other across y 12.0.
                moveTo(9.36986f, 20.02f)
                curveTo(9.65153f, 20.02f, 9.87986f, 19.7917f, 9.87986f, 19.51f)
                curveTo(9.87986f, 19.2283f, 9.65153f, 19.0f, 9.36986f, 19.0f)
                curveTo(9.0882f, 19.0f, 8.85986f, 19.2283f, 8.85986f, 19.51f)
                curveTo(8.85986f, 19.7917f, 9.0882f, 20.02f, 9.36986f, 20.02f)
                close()
            }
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
                // This is the right dot of the top row. Its x of 14.8699 is 2.75 right of the
                // middle dot at 12.1199, which is itself 2.75 right of the left dot at 9.36986.
                moveTo(14.8699f, 5.0f)
                curveTo(15.1515f, 5.0f, 15.3799f, 4.77167f, 15.3799f, 4.49f)
                curveTo(15.3799f, 4.20834f, 15.1515f, 3.98f, 14.8699f, 3.98f)
                curveTo(14.5882f, 3.98f, 14.3599f, 4.20834f, 14.3599f, 4.49f)
                curveTo(14.3599f, 4.77167f, 14.5882f, 5.0f, 14.8699f, 5.0f)
                close()
            }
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
                // This dot is centred at (14.5099, 6.85). Its outline starts at its rightmost
                // point and uses control offsets of 0.28 rather than 0.28167. Neither difference
                // changes the filled area by more than a few thousandths of a unit.
                moveTo(15.0199f, 6.85f)
                curveTo(15.0199f, 7.13f, 14.7899f, 7.36f, 14.5099f, 7.36f)
                curveTo(14.2299f, 7.36f, 13.9999f, 7.13f, 13.9999f, 6.85f)
                curveTo(13.9999f, 6.57f, 14.2299f, 6.34f, 14.5099f, 6.34f)
                curveTo(14.7899f, 6.34f, 15.0199f, 6.57f, 15.0199f, 6.85f)
                close()
            }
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
                // The two dots at y 17.07 sit inside the bottom row and pair with the two at y
                // 6.85 inside the top row.
                moveTo(14.5099f, 17.58f)
                curveTo(14.7915f, 17.58f, 15.0199f, 17.3517f, 15.0199f, 17.07f)
                curveTo(15.0199f, 16.7883f, 14.7915f, 16.56f, 14.5099f, 16.56f)
                curveTo(14.2282f, 16.56f, 13.9999f, 16.7883f, 13.9999f, 17.07f)
                curveTo(13.9999f, 17.3517f, 14.2282f, 17.58f, 14.5099f, 17.58f)
                close()
            }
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
                // This centre x is 9.87986, not the 9.68986 of the inner upper-left dot. So the
                // inner dots are not a mirror image from top to bottom, although the outer rows
                // are.
                moveTo(9.87986f, 17.58f)
                curveTo(10.1615f, 17.58f, 10.3899f, 17.3517f, 10.3899f, 17.07f)
                curveTo(10.3899f, 16.7883f, 10.1615f, 16.56f, 9.87986f, 16.56f)
                curveTo(9.5982f, 16.56f, 9.36986f, 16.7883f, 9.36986f, 17.07f)
                curveTo(9.36986f, 17.3517f, 9.5982f, 17.58f, 9.87986f, 17.58f)
                close()
            }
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
                // This is the upper band. It runs from the right tip (21.5699, 10.28) leftward
                // along a bottom edge that dips to about y 11.5 near the centre, reaching the left
                // tip (2.38986, 10.28). It then returns over a top edge that arches upward on each
                // side.
                moveTo(21.5699f, 10.28f)
                curveTo(19.6499f, 10.43f, 17.5499f, 10.75f, 15.7599f, 11.01f)
                lineTo(14.3199f, 11.22f)
                curveTo(13.7399f, 11.28f, 13.2299f, 11.37f, 12.8199f, 11.43f)
                // In this centre span the ends sit at y 11.43 and the control points at 11.52, so
                // the curve's midpoint is about 0.125·11.43·2 + 0.375·11.52·2 ≈ 11.50. The lower
                // band's top edge reaches 12.73 below this point, which leaves a gap of about 1.2
                // units between the bands.
                curveTo(12.2499f, 11.52f, 11.6599f, 11.52f, 11.0799f, 11.43f)
                curveTo(10.6699f, 11.37f, 10.1599f, 11.28f, 9.57986f, 11.22f)
                lineTo(8.12986f, 11.01f)
                curveTo(6.36986f, 10.75f, 4.29986f, 10.44f, 2.38986f, 10.28f)
                curveTo(4.60986f, 9.1f, 8.54986f, 7.57f, 11.6999f, 9.32f)
                // This short curve forms the notch. Its control points sit at y 9.42, below its
                // end points at 9.32, so the top edge dips slightly between x 11.6999 and 12.2899.
                curveTo(11.8899f, 9.42f, 12.1099f, 9.42f, 12.2899f, 9.32f)
                curveTo(15.4199f, 7.57f, 19.3699f, 9.1f, 21.5699f, 10.28f)
                close()
            }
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
                // This is the inner upper-left dot at (9.68986, 6.85). Like the one at x 14.5099,
                // it starts at its rightmost point and uses rounded 0.28 offsets.
                moveTo(10.1899f, 6.85f)
                curveTo(10.1899f, 7.13f, 9.96986f, 7.36f, 9.68986f, 7.36f)
                curveTo(9.40986f, 7.36f, 9.17986f, 7.13f, 9.17986f, 6.85f)
                curveTo(9.17986f, 6.57f, 9.39986f, 6.34f, 9.68986f, 6.34f)
                curveTo(9.97986f, 6.34f, 10.1899f, 6.57f, 10.1899f, 6.85f)
                close()
            }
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
                // This is the middle dot of the top row. It is centred on x 12.1199, 0.12 right of
                // the bands' centre line at about 11.9999.
                moveTo(12.1199f, 5.0f)
                curveTo(12.4015f, 5.0f, 12.6299f, 4.77167f, 12.6299f, 4.49f)
                curveTo(12.6299f, 4.20834f, 12.4015f, 3.98f, 12.1199f, 3.98f)
                curveTo(11.8382f, 3.98f, 11.6099f, 4.20834f, 11.6099f, 4.49f)
                curveTo(11.6099f, 4.77167f, 11.8382f, 5.0f, 12.1199f, 5.0f)
                close()
            }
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
                // This is the right dot of the bottom row. It mirrors the top-row dot at (14.8699,
                // 4.49) across y 12.0.
                moveTo(14.8699f, 20.02f)
                curveTo(15.1515f, 20.02f, 15.3799f, 19.7917f, 15.3799f, 19.51f)
                curveTo(15.3799f, 19.2283f, 15.1515f, 19.0f, 14.8699f, 19.0f)
                curveTo(14.5882f, 19.0f, 14.3599f, 19.2283f, 14.3599f, 19.51f)
                curveTo(14.3599f, 19.7917f, 14.5882f, 20.02f, 14.8699f, 20.02f)
                close()
            }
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
                // This is the last of the twelve opaque paths: two bands and ten dots. Every path
                // after it uses fill Color.White with a fillAlpha below one.
                moveTo(12.1199f, 20.02f)
                curveTo(12.4015f, 20.02f, 12.6299f, 19.7917f, 12.6299f, 19.51f)
                curveTo(12.6299f, 19.2283f, 12.4015f, 19.0f, 12.1199f, 19.0f)
                curveTo(11.8382f, 19.0f, 11.6099f, 19.2283f, 11.6099f, 19.51f)
                curveTo(11.6099f, 19.7917f, 11.8382f, 20.02f, 12.1199f, 20.02f)
                close()
            }
            // This is a Color.White layer at 0.85 alpha over the upper band. Where it overlaps the
            // base, each pixel is 0.85 of Color.White plus 0.15 of the base colour below. This path
            // starts at the notch and re-traces the upper band's outline.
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
                // This outer outline runs leftward along the top edge and back rightward along the
                // bottom. That direction matters for the two circle sub-paths that follow it in
                // this same path.
                moveTo(12.2899f, 9.32f)
                curveTo(12.1099f, 9.43f, 11.8899f, 9.43f, 11.6999f, 9.32f)
                curveTo(8.54986f, 7.57f, 4.60986f, 9.11f, 2.38986f, 10.28f)
                curveTo(4.28986f, 10.44f, 6.35986f, 10.75f, 8.12986f, 11.01f)
                lineTo(9.57986f, 11.22f)
                curveTo(10.1599f, 11.28f, 10.6699f, 11.37f, 11.0799f, 11.43f)
                curveTo(11.6599f, 11.52f, 12.2399f, 11.52f, 12.8199f, 11.43f)
                curveTo(13.2299f, 11.37f, 13.7399f, 11.28f, 14.3199f, 11.22f)
                lineTo(15.7599f, 11.01f)
                curveTo(17.5399f, 10.75f, 19.6499f, 10.43f, 21.5699f, 10.28f)
                curveTo(19.3699f, 9.1f, 15.4199f, 7.57f, 12.2899f, 9.32f)
                close()
                // This circle, centred at (9.87986, 10.17) with radius about 0.51, runs the
                // opposite way round from the outline above. Under the default non-zero fill rule,
                // that cuts it out as a hole in the 0.85 layer. Here the opaque band shows through
                // untinted until a 0.15 tint later covers the same spot, so the spot ends up
                // coloured like the free-standing dots.
                moveTo(9.87986f, 10.68f)
                curveTo(9.58986f, 10.68f, 9.36986f, 10.46f, 9.36986f, 10.17f)
                curveTo(9.36986f, 9.88f, 9.58986f, 9.67f, 9.87986f, 9.67f)
                curveTo(10.1699f, 9.67f, 10.3799f, 9.89f, 10.3799f, 10.17f)
                curveTo(10.3799f, 10.45f, 10.1599f, 10.68f, 9.87986f, 10.68f)
                close()
                // This is the second hole, centred at (14.3599, 10.17). If either circle is
                // reversed to run the same way as the outline, its winding adds up instead of
                // cancelling, and the hole fills in with the 0.85 tint.
                moveTo(14.3599f, 10.68f)
                curveTo(14.0799f, 10.68f, 13.8599f, 10.46f, 13.8599f, 10.17f)
                curveTo(13.8599f, 9.88f, 14.0799f, 9.67f, 14.3599f, 9.67f)
                curveTo(14.6399f, 9.67f, 14.8699f, 9.89f, 14.8699f, 10.17f)
                curveTo(14.8699f, 10.45f, 14.6299f, 10.68f, 14.3599f, 10.68f)
                close()
            }
            // This layer tints the lower band. It uses the same fill colour, alpha and hole
            // technique as the upper band layer, with its two holes at y 13.67 instead of 10.17.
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
                // This outline starts partway along the top edge at (15.9499, 12.22) rather than
                // at a tip. It runs left, around the bottom and back. The choice of start point
                // does not change the filled area.
                moveTo(15.9499f, 12.22f)
                lineTo(14.4899f, 12.42f)
                curveTo(13.9099f, 12.51f, 13.3999f, 12.58f, 12.9999f, 12.63f)
                curveTo(12.6499f, 12.68f, 12.3099f, 12.72f, 11.9399f, 12.72f)
                curveTo(11.5699f, 12.72f, 11.2499f, 12.69f, 10.8899f, 12.63f)
                curveTo(10.4899f, 12.58f, 9.97986f, 12.5f, 9.41986f, 12.42f)
                lineTo(7.94986f, 12.22f)
                curveTo(6.05986f, 11.93f, 3.81986f, 11.6f, 1.85986f, 11.48f)
                // The bottom centre (11.9999, 15.47) matches the base band exactly, so the tint
                // reaches the band's lowest edge.
                curveTo(4.31986f, 13.98f, 6.31986f, 15.47f, 11.9999f, 15.47f)
                curveTo(17.6799f, 15.47f, 19.6699f, 13.98f, 22.1499f, 11.47f)
                curveTo(20.1599f, 11.59f, 17.8699f, 11.93f, 15.9499f, 12.22f)
                close()
                // This hole circle at (9.87986, 13.67) runs clockwise on screen, opposite to this
                // path's outer outline, and that is what makes it a hole rather than extra fill.
                moveTo(9.87986f, 14.17f)
                curveTo(9.58986f, 14.17f, 9.36986f, 13.95f, 9.36986f, 13.67f)
                curveTo(9.36986f, 13.39f, 9.58986f, 13.16f, 9.87986f, 13.16f)
                curveTo(10.1699f, 13.16f, 10.3799f, 13.38f, 10.3799f, 13.67f)
                curveTo(10.3799f, 13.96f, 10.1599f, 14.17f, 9.87986f, 14.17f)
                close()
                // This is the mirrored hole at (14.3599, 13.67). Its 0.15 tint later in the file
                // must stay on this spot, or the hole shows the base colour without any tint.
                moveTo(14.3599f, 14.17f)
                curveTo(14.0799f, 14.17f, 13.8599f, 13.95f, 13.8599f, 13.67f)
                curveTo(13.8599f, 13.39f, 14.0799f, 13.16f, 14.3599f, 13.16f)
                curveTo(14.6399f, 13.16f, 14.8699f, 13.38f, 14.8699f, 13.67f)
                curveTo(14.8699f, 13.96f, 14.6299f, 14.17f, 14.3599f, 14.17f)
                close()
            }
            // From here on, a Color.White layer at 0.15 alpha sits over each base dot. Over a dot
            // the result is 0.15 of Color.White plus 0.85 of the base colour, the reverse ratio of
            // the bands. This layer repeats the base dot geometry exactly, so moving a base dot
            // means moving its copy here too.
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
                // The fourteen 0.15 paths keep the base dots' order. Four extra entries are
                // inserted in the middle for the band holes. None of these paths overlap each
                // other, so reordering them among themselves leaves the image unchanged.
                moveTo(9.36986f, 5.0f)
                curveTo(9.65153f, 5.0f, 9.87986f, 4.77167f, 9.87986f, 4.49f)
                curveTo(9.87986f, 4.20834f, 9.65153f, 3.98f, 9.36986f, 3.98f)
                curveTo(9.0882f, 3.98f, 8.85986f, 4.20834f, 8.85986f, 4.49f)
                curveTo(8.85986f, 4.77167f, 9.0882f, 5.0f, 9.36986f, 5.0f)
                close()
            }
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
                moveTo(9.36986f, 20.02f)
                curveTo(9.65153f, 20.02f, 9.87986f, 19.7917f, 9.87986f, 19.51f)
                curveTo(9.87986f, 19.2283f, 9.65153f, 19.0f, 9.36986f, 19.0f)
                curveTo(9.0882f, 19.0f, 8.85986f, 19.2283f, 8.85986f, 19.51f)
                curveTo(8.85986f, 19.7917f, 9.0882f, 20.02f, 9.36986f, 20.02f)
                close()
            }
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
                moveTo(14.8699f, 5.0f)
                curveTo(15.1515f, 5.0f, 15.3799f, 4.77167f, 15.3799f, 4.49f)
                curveTo(15.3799f, 4.20834f, 15.1515f, 3.98f, 14.8699f, 3.98f)
                curveTo(14.5882f, 3.98f, 14.3599f, 4.20834f, 14.3599f, 4.49f)
                curveTo(14.3599f, 4.77167f, 14.5882f, 5.0f, 14.8699f, 5.0f)
                close()
            }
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
                // This tints the dot at (14.5099, 6.85). It is written with 0.28167 offsets and a
                // bottom start, whereas the base dot uses 0.28, so the two edges differ by no more
                // than a few thousandths of a unit.
                moveTo(14.5099f, 7.36f)
                curveTo(14.7915f, 7.36f, 15.0199f, 7.13167f, 15.0199f, 6.85f)
                curveTo(15.0199f, 6.56834f, 14.7915f, 6.34f, 14.5099f, 6.34f)
                curveTo(14.2282f, 6.34f, 13.9999f, 6.56834f, 13.9999f, 6.85f)
                curveTo(13.9999f, 7.13167f, 14.2282f, 7.36f, 14.5099f, 7.36f)
                close()
            }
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
                moveTo(14.5099f, 17.58f)
                curveTo(14.7915f, 17.58f, 15.0199f, 17.3517f, 15.0199f, 17.07f)
                curveTo(15.0199f, 16.7883f, 14.7915f, 16.56f, 14.5099f, 16.56f)
                curveTo(14.2282f, 16.56f, 13.9999f, 16.7883f, 13.9999f, 17.07f)
                curveTo(13.9999f, 17.3517f, 14.2282f, 17.58f, 14.5099f, 17.58f)
                close()
            }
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
                moveTo(9.87986f, 17.58f)
                curveTo(10.1615f, 17.58f, 10.3899f, 17.3517f, 10.3899f, 17.07f)
                curveTo(10.3899f, 16.7883f, 10.1615f, 16.56f, 9.87986f, 16.56f)
                curveTo(9.5982f, 16.56f, 9.36986f, 16.7883f, 9.36986f, 17.07f)
                curveTo(9.36986f, 17.3517f, 9.5982f, 17.58f, 9.87986f, 17.58f)
                close()
            }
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
                // This and the next three tints match no base dot. They sit on the four holes cut
                // in the 0.85 band layers, near (9.88, 13.67), (14.36, 13.67), (9.88, 10.16) and
                // (14.36, 10.16). Moving a hole means moving its tint as well.
                moveTo(10.3899f, 13.67f)
                curveTo(10.3899f, 13.95f, 10.1699f, 14.17f, 9.88986f, 14.17f)
                curveTo(9.60986f, 14.17f, 9.37986f, 13.95f, 9.37986f, 13.67f)
                curveTo(9.37986f, 13.39f, 9.59986f, 13.16f, 9.88986f, 13.16f)
                curveTo(10.1799f, 13.16f, 10.3899f, 13.38f, 10.3899f, 13.67f)
                close()
            }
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
                // This tints the lower band's right hole. Its centre, (14.3599, 13.67), is the
                // same as that hole's.
                moveTo(14.8699f, 13.67f)
                curveTo(14.8699f, 13.95f, 14.6299f, 14.17f, 14.3599f, 14.17f)
                curveTo(14.0899f, 14.17f, 13.8599f, 13.95f, 13.8599f, 13.67f)
                curveTo(13.8599f, 13.39f, 14.0799f, 13.16f, 14.3599f, 13.16f)
                curveTo(14.6399f, 13.16f, 14.8699f, 13.38f, 14.8699f, 13.67f)
                close()
            }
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
                // This tints the upper band's left hole, centred at y 10.16, which is 0.01 above
                // the hole's 10.17.
                moveTo(10.3899f, 10.16f)
                curveTo(10.3899f, 10.45f, 10.1699f, 10.67f, 9.88986f, 10.67f)
                curveTo(9.60986f, 10.67f, 9.37986f, 10.45f, 9.37986f, 10.16f)
                curveTo(9.37986f, 9.87f, 9.59986f, 9.66f, 9.88986f, 9.66f)
                curveTo(10.1799f, 9.66f, 10.3899f, 9.88f, 10.3899f, 10.16f)
                close()
            }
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
                // This is the last of the hole tints. After it, the sequence returns to tints on
                // the base dots.
                moveTo(14.8699f, 10.16f)
                curveTo(14.8699f, 10.45f, 14.6299f, 10.67f, 14.3599f, 10.67f)
                curveTo(14.0899f, 10.67f, 13.8599f, 10.45f, 13.8599f, 10.16f)
                curveTo(13.8599f, 9.87f, 14.0799f, 9.66f, 14.3599f, 9.66f)
                curveTo(14.6399f, 9.66f, 14.8699f, 9.88f, 14.8699f, 10.16f)
                close()
            }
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
                // This tints the inner upper-left dot at (9.68986, 6.85), using the 0.28167
                // offsets and a bottom start.
                moveTo(9.68986f, 7.36f)
                curveTo(9.97153f, 7.36f, 10.1999f, 7.13167f, 10.1999f, 6.85f)
                curveTo(10.1999f, 6.56834f, 9.97153f, 6.34f, 9.68986f, 6.34f)
                curveTo(9.4082f, 6.34f, 9.17986f, 6.56834f, 9.17986f, 6.85f)
                curveTo(9.17986f, 7.13167f, 9.4082f, 7.36f, 9.68986f, 7.36f)
                close()
            }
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
                moveTo(12.1199f, 5.0f)
                curveTo(12.4015f, 5.0f, 12.6299f, 4.77167f, 12.6299f, 4.49f)
                curveTo(12.6299f, 4.20834f, 12.4015f, 3.98f, 12.1199f, 3.98f)
                curveTo(11.8382f, 3.98f, 11.6099f, 4.20834f, 11.6099f, 4.49f)
                curveTo(11.6099f, 4.77167f, 11.8382f, 5.0f, 12.1199f, 5.0f)
                close()
            }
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
                moveTo(14.8699f, 20.02f)
                curveTo(15.1515f, 20.02f, 15.3799f, 19.7917f, 15.3799f, 19.51f)
                curveTo(15.3799f, 19.2283f, 15.1515f, 19.0f, 14.8699f, 19.0f)
                curveTo(14.5882f, 19.0f, 14.3599f, 19.2283f, 14.3599f, 19.51f)
                curveTo(14.3599f, 19.7917f, 14.5882f, 20.02f, 14.8699f, 20.02f)
                close()
            }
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
                // This is the final path and is painted last. It tints the middle dot of the
                // bottom row at (12.1199, 19.51).
                moveTo(12.1199f, 20.02f)
                curveTo(12.4015f, 20.02f, 12.6299f, 19.7917f, 12.6299f, 19.51f)
                curveTo(12.6299f, 19.2283f, 12.4015f, 19.0f, 12.1199f, 19.0f)
                curveTo(11.8382f, 19.0f, 11.6099f, 19.2283f, 11.6099f, 19.51f)
                curveTo(11.6099f, 19.7917f, 11.8382f, 20.02f, 12.1199f, 20.02f)
                close()
            }
        }.build()

        // This reads the field that was just assigned. In single-threaded use it is the vector
        // built above.
        return _mouthTape!!
    }

/**
 * This is the file-private cache for the getter. Null means the vector is not built yet. Within
 * this file it is set once and never cleared.
 */
private var _mouthTape: ImageVector? = null
