/*
 * Exposes allergyRelief as an extension property on Icons.ExtendedIconSet. The first read builds
 * an ImageVector that is 24 dp square over a 24 by 24 viewport, so one viewport unit is one dp;
 * the result is kept in the private _allergyRelief for later reads. The builder receives four
 * addPath calls in draw order. The first path is a solid Color at alpha 1.0, followed by white
 * layers at 0.85, 0.85 and 0.15 that trace pieces of the first path's area. No stroke brush is
 * passed, so only fills show.
 */
package app.icons2

import app.icons.Icons
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin

/**
 * Only the first read builds the ImageVector; every later read returns the instance kept in
 * _allergyRelief.
 */
public val Icons.ExtendedIconSet.allergyRelief: ImageVector
    get() {
        // Built once, then served from the cache
        val current = _allergyRelief
        // Copying the mutable top-level var into the local current is what lets Kotlin smart-cast
        // it to a non-null ImageVector here, because a var cannot be smart-cast directly.
        if(current != null) return current
        // The cache is written in also, after build() returns. If building throws, _allergyRelief
        // stays null and the next read builds again.
        return ImageVector.Builder(
            "allergy-relief",
            Dp(24.0F),
            Dp(24.0F),
            24.0F,
            24.0F,
        ).apply {
            // Each addPath call below is given this, the ImageVector.Builder being built. build() runs only after all
            // four calls have returned, so the cached value reflects every call.
            addPath(PathBuilder().apply {
                    // The last curveTo call ends on 17.23, 14.43, the same pair this list opens with.
                    // Every value here lies between 1.95 and 22.49, inside the 24.0F bounds passed
                    // above.
                    moveTo(17.23F, 14.43F)
                    // Each curveTo takes two control points and then an end point, all in absolute
                    // viewport coordinates. This one runs from 17.23, 14.43 to 16.57, 15.05.
                    curveTo(17.01F, 14.65F, 16.8F, 14.85F, 16.57F, 15.05F)
                    // horizontalLineTo keeps y at 15.05, so the pen moves left to 13.04, 15.05.
                    horizontalLineTo(13.04F)
                    // Together with the next curve, this rounds the end over x 12.54, going from
                    // 13.04, 15.05 to 13.04, 16.05. That is a turn 1.0 high before
                    // horizontalLineTo runs right to 15.37.
                    curveTo(12.77F, 15.05F, 12.54F, 15.28F, 12.54F, 15.55F)
                    curveTo(12.54F, 15.82F, 12.77F, 16.05F, 13.04F, 16.05F)
                    horizontalLineTo(15.37F)
                    curveTo(12.49F, 18.25F, 9.42F, 19.18F, 7.42F, 18.44F)
                    lineTo(8.61F, 20.09F)
                    curveTo(8.78F, 20.31F, 8.73F, 20.63F, 8.5F, 20.79F)
                    curveTo(8.42F, 20.85F, 8.31F, 20.88F, 8.21F, 20.88F)
                    curveTo(8.06F, 20.88F, 7.9F, 20.81F, 7.81F, 20.68F)
                    lineTo(7.02F, 19.6F)
                    lineTo(7.1F, 20.23F)
                    curveTo(7.14F, 20.51F, 6.94F, 20.76F, 6.67F, 20.79F)
                    curveTo(6.39F, 20.83F, 6.14F, 20.63F, 6.11F, 20.36F)
                    lineTo(5.91F, 18.79F)
                    // A straight run down-left from 5.91, 18.79 to 2.85, 21.85. The three curves
                    // after it round the end, reaching y 22.0 at 2.5, and arrive at 2.15, 21.15
                    // before lineTo heads back up-right.
                    lineTo(2.85F, 21.85F)
                    curveTo(2.76F, 21.95F, 2.63F, 22.0F, 2.5F, 22.0F)
                    curveTo(2.37F, 22.0F, 2.24F, 21.95F, 2.15F, 21.85F)
                    curveTo(1.95F, 21.66F, 1.95F, 21.34F, 2.15F, 21.15F)
                    lineTo(5.12F, 18.18F)
                    lineTo(3.56F, 17.98F)
                    curveTo(3.28F, 17.94F, 3.09F, 17.69F, 3.12F, 17.42F)
                    curveTo(3.16F, 17.14F, 3.41F, 16.94F, 3.68F, 16.98F)
                    lineTo(4.32F, 17.07F)
                    lineTo(3.24F, 16.28F)
                    curveTo(3.01F, 16.12F, 2.96F, 15.8F, 3.13F, 15.58F)
                    curveTo(3.29F, 15.36F, 3.6F, 15.31F, 3.83F, 15.47F)
                    lineTo(5.65F, 16.8F)
                    curveTo(4.57F, 14.39F, 6.13F, 10.22F, 9.57F, 6.77F)
                    curveTo(10.7F, 5.64F, 11.91F, 4.71F, 13.11F, 4.02F)
                    // verticalLineTo keeps x at 13.11. With the two curves after it, the outline
                    // drops to y 5.89, turns through 13.61, 6.39 and climbs back at x 14.11,
                    // making a notch 1.0 wide. The same pattern follows at x 15.07 to 16.07.
                    verticalLineTo(5.89F)
                    curveTo(13.11F, 6.17F, 13.33F, 6.39F, 13.61F, 6.39F)
                    curveTo(13.89F, 6.39F, 14.11F, 6.17F, 14.11F, 5.89F)
                    verticalLineTo(3.49F)
                    curveTo(14.43F, 3.33F, 14.75F, 3.19F, 15.07F, 3.08F)
                    verticalLineTo(5.03F)
                    curveTo(15.07F, 5.31F, 15.29F, 5.53F, 15.57F, 5.53F)
                    curveTo(15.85F, 5.53F, 16.07F, 5.31F, 16.07F, 5.03F)
                    verticalLineTo(2.75F)
                    curveTo(17.72F, 2.32F, 19.19F, 2.43F, 20.2F, 3.17F)
                    curveTo(20.32F, 3.26F, 20.43F, 3.35F, 20.54F, 3.46F)
                    curveTo(20.65F, 3.57F, 20.74F, 3.68F, 20.83F, 3.8F)
                    curveTo(22.49F, 6.07F, 20.97F, 10.69F, 17.23F, 14.43F)
                    close()
                }.nodes,
                DefaultFillType,
                "",
                SolidColor(Color(4278216097L)),
                1.0F,
                null,
                1.0F,
                0.0F,
                DefaultStrokeLineCap,
                DefaultStrokeLineJoin,
                4.0F,
            )
            // Apart from its coordinates, this call differs from the first only in the first
            // argument of SolidColor and in 0.85F where the first call passes 1.0F.
            addPath(PathBuilder().apply {
                    // In each addPath call, the arguments after the nodes are fill type, name,
                    // fill brush, fill alpha, stroke brush, stroke alpha, stroke width, cap, join
                    // and miter. This second path starts a hair off the 20.0, 3.29 that the fourth
                    // path also uses. Its straight line to 6.14, 17.16 is an edge shared with the
                    // fourth path.
                    moveTo(20.0002F, 3.29F)
                    lineTo(6.14018F, 17.16F)
                    // 5.65, 16.8 is where the first path turns into its long curves. From here to
                    // 20.2, 3.17, this path repeats those first-path segments with each x shifted
                    // by about 0.0002.
                    lineTo(5.65018F, 16.8F)
                    curveTo(4.57018F, 14.39F, 6.13018F, 10.22F, 9.57018F, 6.77F)
                    curveTo(10.7002F, 5.64F, 11.9102F, 4.71F, 13.1102F, 4.02F)
                    verticalLineTo(5.89F)
                    curveTo(13.1102F, 6.17F, 13.3302F, 6.39F, 13.6102F, 6.39F)
                    curveTo(13.8902F, 6.39F, 14.1102F, 6.17F, 14.1102F, 5.89F)
                    verticalLineTo(3.49F)
                    curveTo(14.4302F, 3.33F, 14.7502F, 3.19F, 15.0702F, 3.08F)
                    verticalLineTo(5.03F)
                    curveTo(15.0702F, 5.31F, 15.2902F, 5.53F, 15.5702F, 5.53F)
                    curveTo(15.8502F, 5.53F, 16.0702F, 5.31F, 16.0702F, 5.03F)
                    verticalLineTo(2.75F)
                    curveTo(17.7202F, 2.32F, 19.1902F, 2.43F, 20.2002F, 3.17F)
                    // This is the only segment not taken from the first path or the shared edge.
                    // It is a short curve back to the start point, so close() adds nothing
                    // visible.
                    curveTo(20.1302F, 3.19F, 20.0602F, 3.23F, 20.0002F, 3.29F)
                    close()
                }.nodes,
                DefaultFillType,
                "",
                SolidColor(Color.White),
                0.85F,
                null,
                1.0F,
                0.0F,
                DefaultStrokeLineCap,
                DefaultStrokeLineJoin,
                4.0F,
            )
            // The third path, also white at 0.85, retraces the first path's opening segments from
            // 17.23, 14.43 to 7.42, 18.44. It then cuts across to 20.71, 4.0 and rejoins the first
            // path's final curve.
            addPath(PathBuilder().apply {
                    moveTo(17.2302F, 14.43F)
                    curveTo(17.0102F, 14.65F, 16.8002F, 14.85F, 16.5702F, 15.05F)
                    horizontalLineTo(13.0402F)
                    curveTo(12.7702F, 15.05F, 12.5402F, 15.28F, 12.5402F, 15.55F)
                    curveTo(12.5402F, 15.82F, 12.7702F, 16.05F, 13.0402F, 16.05F)
                    horizontalLineTo(15.3702F)
                    curveTo(12.4902F, 18.25F, 9.42019F, 19.18F, 7.42019F, 18.44F)
                    lineTo(6.93018F, 17.77F)
                    // The straight edge from 6.93, 17.77 to 20.71, 4.0 is shared with the fourth
                    // path, which runs it in the opposite direction.
                    lineTo(20.7102F, 4.0F)
                    curveTo(20.7702F, 3.94F, 20.8102F, 3.87F, 20.8302F, 3.8F)
                    curveTo(22.4902F, 6.07F, 20.9702F, 10.69F, 17.2302F, 14.43F)
                    close()
                }.nodes,
                DefaultFillType,
                "",
                SolidColor(Color.White),
                0.85F,
                null,
                1.0F,
                0.0F,
                DefaultStrokeLineCap,
                DefaultStrokeLineJoin,
                4.0F,
            )
            // The fourth path, white at only 0.15, fills the band between the two straight cuts
            // used by the second and third paths. Along the way it retraces the first path's
            // segments from 7.42, 18.44 to 5.65, 16.8 and its two short curves near 20.5, 3.5.
            // Between them, the three white paths retrace every segment of the first path's
            // outline.
            addPath(PathBuilder().apply {
                    moveTo(20.71F, 4.0F)
                    lineTo(6.93F, 17.77F)
                    lineTo(7.42F, 18.44F)
                    lineTo(8.61F, 20.09F)
                    curveTo(8.78F, 20.31F, 8.73F, 20.63F, 8.5F, 20.79F)
                    curveTo(8.42F, 20.85F, 8.31F, 20.88F, 8.21F, 20.88F)
                    curveTo(8.06F, 20.88F, 7.9F, 20.81F, 7.81F, 20.68F)
                    lineTo(7.02F, 19.6F)
                    lineTo(7.1F, 20.23F)
                    curveTo(7.14F, 20.51F, 6.94F, 20.76F, 6.67F, 20.79F)
                    curveTo(6.39F, 20.83F, 6.14F, 20.63F, 6.11F, 20.36F)
                    lineTo(5.91F, 18.79F)
                    lineTo(2.85F, 21.85F)
                    curveTo(2.76F, 21.95F, 2.63F, 22.0F, 2.5F, 22.0F)
                    curveTo(2.37F, 22.0F, 2.24F, 21.95F, 2.15F, 21.85F)
                    curveTo(1.95F, 21.66F, 1.95F, 21.34F, 2.15F, 21.15F)
                    lineTo(5.12F, 18.18F)
                    lineTo(3.56F, 17.98F)
                    curveTo(3.28F, 17.94F, 3.09F, 17.69F, 3.12F, 17.42F)
                    curveTo(3.16F, 17.14F, 3.41F, 16.94F, 3.68F, 16.98F)
                    lineTo(4.32F, 17.07F)
                    lineTo(3.24F, 16.28F)
                    curveTo(3.01F, 16.12F, 2.96F, 15.8F, 3.13F, 15.58F)
                    curveTo(3.29F, 15.36F, 3.6F, 15.31F, 3.83F, 15.47F)
                    lineTo(5.65F, 16.8F)
                    // Here the path leaves the first path's outline and follows the second path's
                    // cut in reverse, from 6.14, 17.16 up to 20.0, 3.29.
                    lineTo(6.14F, 17.16F)
                    lineTo(20.0F, 3.29F)
                    curveTo(20.06F, 3.23F, 20.13F, 3.19F, 20.2F, 3.17F)
                    curveTo(20.32F, 3.26F, 20.43F, 3.35F, 20.54F, 3.46F)
                    curveTo(20.65F, 3.57F, 20.74F, 3.68F, 20.83F, 3.8F)
                    // This curve ends on 20.71, 4.0, the moveTo point, so close() only marks the
                    // end of the subpath.
                    curveTo(20.81F, 3.87F, 20.77F, 3.94F, 20.71F, 4.0F)
                    close()
                }.nodes,
                DefaultFillType,
                "",
                SolidColor(Color.White),
                0.15F,
                null,
                1.0F,
                0.0F,
                DefaultStrokeLineCap,
                DefaultStrokeLineJoin,
                4.0F,
            )
        }.build().also { _allergyRelief = it }
    }

/**
 * Because it is private at top level, only the getter in this file reads or writes it. It stays
 * null until a build completes, and nothing in this file resets it afterwards.
 */
private var _allergyRelief: ImageVector? = null
