/*
 * Exposes chinStrap on Icons.ExtendedIconSet. The first read builds a 24 dp ImageVector over a 24
 * by 24 viewport, and later reads get the copy kept in the private _chinStrap. The builder
 * receives four addPath calls: a base shape in a solid Color at alpha 1.0, a white layer at 0.85
 * made of three closed subpaths, and two white layers at 0.15. Later paths draw over earlier ones.
 * The small loop near 9.6, 8.1 is therefore drawn twice in white, once at each alpha.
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
 * Only the first read builds the ImageVector; every later read returns the instance kept in _chinStrap.
 */
public val Icons.ExtendedIconSet.chinStrap: ImageVector
    get() {
        // Built once, then served from the cache
        val current = _chinStrap
        // Reading the var into the local current once gives Kotlin a value it can smart-cast to
        // non-null, which it will not do for the mutable top-level var itself.
        if(current != null) return current
        // The cache is written in also, after build() returns. If building throws, _chinStrap stays
        // null and the next read builds again.
        return ImageVector.Builder(
            "chin-strap",
            Dp(24.0F),
            Dp(24.0F),
            24.0F,
            24.0F,
        ).apply {
            // Five addPath calls follow, each given this. They differ only in their coordinates, the
            // first argument of SolidColor, and the value 1.0F, 0.85F or 0.15F.
            addPath(PathBuilder().apply {
                    // The last curveTo call ends on 18.48, 20.93, where this list opens. All values stay
                    // between 1.94 and 21.77, inside the 24.0F bounds.
                    moveTo(18.48F, 20.93F)
                    // verticalLineTo keeps x at 18.48, so the pen drops to 18.48, 21.22 before the
                    // corner curve to 17.93, 21.77.
                    verticalLineTo(21.22F)
                    curveTo(18.48F, 21.53F, 18.23F, 21.77F, 17.93F, 21.77F)
                    // A horizontal run along y 21.77, the largest y in this path, from 17.93 to
                    // 6.59.
                    horizontalLineTo(6.59002F)
                    curveTo(6.24002F, 21.77F, 5.98002F, 21.46F, 6.05002F, 21.13F)
                    curveTo(6.20002F, 20.35F, 6.72002F, 19.03F, 8.38002F, 18.07F)
                    curveTo(10.28F, 16.95F, 9.83002F, 15.89F, 9.52002F, 15.46F)
                    curveTo(9.41002F, 15.33F, 9.25002F, 15.26F, 9.08002F, 15.26F)
                    horizontalLineTo(7.90002F)
                    curveTo(7.68002F, 15.26F, 7.50002F, 15.14F, 7.40002F, 14.95F)
                    curveTo(7.21002F, 14.56F, 6.92002F, 13.9F, 6.92002F, 13.46F)
                    curveTo(6.92002F, 13.3F, 6.91002F, 13.13F, 6.88002F, 12.97F)
                    curveTo(6.83002F, 12.61F, 6.73002F, 12.25F, 6.67002F, 12.03F)
                    curveTo(6.64002F, 11.88F, 6.54002F, 11.76F, 6.42002F, 11.7F)
                    // Two straight runs, out to 5.52, 11.2 and back up to 6.88, 8.52, make a sharp
                    // corner between the curves on either side.
                    lineTo(5.52002F, 11.2F)
                    lineTo(6.88002F, 8.52F)
                    // The first control point equals the current point 6.88, 8.52, so the curve
                    // leaves heading toward its second control point.
                    curveTo(6.88002F, 8.52F, 6.88002F, 8.5F, 6.89002F, 8.49F)
                    curveTo(6.92002F, 8.39F, 7.24002F, 7.6F, 7.16002F, 6.53F)
                    curveTo(7.14002F, 6.08F, 7.62002F, 2.51F, 11.84F, 2.25F)
                    // The second control point equals the end point 17.68, 5.06, so the curve
                    // arrives along the line from its first control point.
                    curveTo(16.81F, 1.94F, 17.68F, 5.06F, 17.68F, 5.06F)
                    curveTo(18.0F, 5.76F, 18.16F, 6.42F, 18.19F, 7.02F)
                    curveTo(18.22F, 7.28F, 18.22F, 7.52F, 18.2F, 7.74F)
                    curveTo(18.17F, 8.54F, 17.98F, 9.2F, 17.84F, 9.66F)
                    curveTo(17.75F, 10.02F, 17.6F, 10.36F, 17.39F, 10.67F)
                    lineTo(16.42F, 12.15F)
                    curveTo(16.08F, 12.67F, 15.9F, 13.28F, 15.9F, 13.89F)
                    verticalLineTo(15.04F)
                    curveTo(15.9F, 15.73F, 16.14F, 16.4F, 16.6F, 16.93F)
                    lineTo(17.32F, 17.77F)
                    curveTo(18.06F, 18.65F, 18.48F, 19.77F, 18.48F, 20.93F)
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
            // In the white 0.85 layer, the first subpath retraces the base outline from 17.32,
            // 17.77 up the right side to 18.21, 7.75. It then cuts straight to 9.04, 15.26 and
            // follows the base outline around the bottom back to its start.
            addPath(PathBuilder().apply {
                    moveTo(17.32F, 17.77F)
                    lineTo(16.6F, 16.93F)
                    curveTo(16.14F, 16.4F, 15.9F, 15.73F, 15.9F, 15.05F)
                    verticalLineTo(13.9F)
                    curveTo(15.9F, 13.29F, 16.08F, 12.68F, 16.42F, 12.16F)
                    lineTo(17.39F, 10.68F)
                    curveTo(17.61F, 10.37F, 17.75F, 10.03F, 17.85F, 9.67F)
                    curveTo(17.98F, 9.2F, 18.17F, 8.54F, 18.21F, 7.75F)
                    // This straight cut from 18.21, 7.75 to 9.04, 15.26 matches the first edge of
                    // the fourth path, offset by about 0.0001.
                    lineTo(9.04002F, 15.26F)
                    horizontalLineTo(9.09002F)
                    curveTo(9.26002F, 15.26F, 9.41002F, 15.33F, 9.52002F, 15.46F)
                    curveTo(9.83002F, 15.89F, 10.29F, 16.95F, 8.38002F, 18.06F)
                    curveTo(6.72002F, 19.02F, 6.21002F, 20.34F, 6.05002F, 21.12F)
                    curveTo(5.98002F, 21.46F, 6.24002F, 21.77F, 6.59002F, 21.77F)
                    horizontalLineTo(17.93F)
                    curveTo(18.23F, 21.77F, 18.48F, 21.53F, 18.48F, 21.22F)
                    verticalLineTo(20.93F)
                    curveTo(18.48F, 19.77F, 18.06F, 18.65F, 17.32F, 17.76F)
                    // verticalLineTo moves only 0.01, from 17.76 back to 17.77, so the pen meets
                    // the moveTo point before close().
                    verticalLineTo(17.77F)
                    close()
                    // The second subpath starts at 17.68, 5.06 and retraces the base outline over
                    // the 2.25 peak and down the left side to 6.87, 12.97. It then closes with a
                    // straight cut to 18.19, 7.03, which is the fourth path's other long edge.
                    moveTo(17.68F, 5.06F)
                    curveTo(17.68F, 5.06F, 16.82F, 1.94F, 11.85F, 2.25F)
                    curveTo(7.63002F, 2.51F, 7.15002F, 6.08F, 7.17002F, 6.53F)
                    curveTo(7.24002F, 7.6F, 6.93002F, 8.39F, 6.89002F, 8.49F)
                    curveTo(6.88002F, 8.5F, 6.88002F, 8.51F, 6.88002F, 8.53F)
                    lineTo(5.52002F, 11.21F)
                    lineTo(6.42002F, 11.71F)
                    curveTo(6.54002F, 11.77F, 6.64002F, 11.89F, 6.67002F, 12.03F)
                    curveTo(6.73002F, 12.25F, 6.83002F, 12.61F, 6.87002F, 12.97F)
                    lineTo(18.19F, 7.03F)
                    curveTo(18.15F, 6.43F, 18.0F, 5.77F, 17.67F, 5.06F)
                    // horizontalLineTo moves 0.01 from 17.67 to 17.68, so the subpath ends on its
                    // start point.
                    horizontalLineTo(17.68F)
                    close()
                    // The third subpath is a small closed loop spanning about x 8.11 to 11.11 and
                    // y 7.49 to 8.75. It uses coordinates that appear nowhere in the base outline.
                    moveTo(10.84F, 8.44F)
                    curveTo(10.84F, 8.44F, 10.36F, 8.75F, 9.65002F, 8.75F)
                    curveTo(9.30002F, 8.75F, 8.91002F, 8.69F, 8.46002F, 8.49F)
                    curveTo(8.21002F, 8.37F, 8.11002F, 8.08F, 8.22002F, 7.84F)
                    curveTo(8.33002F, 7.6F, 8.62002F, 7.49F, 8.86002F, 7.6F)
                    curveTo(9.71002F, 8.0F, 10.29F, 7.65F, 10.31F, 7.64F)
                    curveTo(10.53F, 7.51F, 10.83F, 7.57F, 10.97F, 7.78F)
                    curveTo(11.11F, 8.01F, 11.05F, 8.3F, 10.84F, 8.44F)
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
            // Repeats the third subpath above with each x shifted by about 0.0001, at alpha 0.15,
            // so that loop gets a second white layer over the 0.85 one.
            addPath(PathBuilder().apply {
                    moveTo(10.8401F, 8.44F)
                    curveTo(10.8401F, 8.44F, 10.3601F, 8.75F, 9.65012F, 8.75F)
                    curveTo(9.30012F, 8.75F, 8.91012F, 8.69F, 8.46012F, 8.49F)
                    curveTo(8.21012F, 8.37F, 8.11012F, 8.08F, 8.22012F, 7.84F)
                    curveTo(8.33012F, 7.6F, 8.62012F, 7.49F, 8.86012F, 7.6F)
                    curveTo(9.71012F, 8.0F, 10.2901F, 7.65F, 10.3101F, 7.64F)
                    curveTo(10.5301F, 7.51F, 10.8301F, 7.57F, 10.9701F, 7.78F)
                    curveTo(11.1101F, 8.01F, 11.0501F, 8.3F, 10.8401F, 8.44F)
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
            // Fills the band between the two cuts. It runs from 18.2, 7.74 down to 9.03, 15.25,
            // along the base outline to 6.87, 12.96, back up to 18.19, 7.02, and through a short
            // curve to the start.
            addPath(PathBuilder().apply {
                    moveTo(18.2001F, 7.74F)
                    lineTo(9.03012F, 15.25F)
                    // horizontalLineTo keeps y at 15.25. The end at 7.89 matches where the base
                    // outline's run along y 15.26 ends, so the band reaches the base edge.
                    horizontalLineTo(7.89012F)
                    curveTo(7.67012F, 15.25F, 7.49012F, 15.13F, 7.40012F, 14.94F)
                    curveTo(7.21012F, 14.56F, 6.92012F, 13.9F, 6.92012F, 13.45F)
                    curveTo(6.92012F, 13.29F, 6.91012F, 13.13F, 6.87012F, 12.96F)
                    lineTo(18.1901F, 7.02F)
                    curveTo(18.2101F, 7.27F, 18.2101F, 7.51F, 18.2001F, 7.74F)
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
        }.build().also { _chinStrap = it }
    }

/**
 * Being top-level and private, it is touched only by the getter above. It is null until the first
 * build completes, and nothing in this file clears it.
 */
private var _chinStrap: ImageVector? = null
