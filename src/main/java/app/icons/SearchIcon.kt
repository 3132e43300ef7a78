/*
 * Supplies a 24 by 24 dp white vector image through an extension property on Icons, cached in the
 * file-private icon variable once it has been built. The single path has two subpaths around the
 * centre (11, 11): an inner circle of radius 7, and an outer circle of radius 9 joined to a handle
 * reaching the lower right.
 */
package app.icons

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin

// Built on first access and reused afterwards.
private var icon: ImageVector? = null

val Icons.Search: ImageVector
    get() {
        icon?.let {
            return it
        }

        val builder = ImageVector.Builder("search", Dp(24f), Dp(24f), 24.0f, 24.0f)
        val fill = SolidColor(Color.White)
        val strokeCap = DefaultStrokeLineCap
        val strokeJoin = DefaultStrokeLineJoin
        // Under the default non-zero rule the centre stays empty only because the inner circle
        // winds opposite to the outer shape; reversing either subpath would fill the ring solid.
        val fillType = DefaultFillType
        val path = PathBuilder().apply {
            // The inner circle runs from (18, 11) through (11, 4), (4, 11) and (11, 18). The two
            // short curves near (15.9, 15.9) round the spot where the handle joins.
            moveTo(18.0f, 11.0f)
            curveTo(18.0f, 7.13401f, 14.866f, 4.0f, 11.0f, 4.0f)
            curveTo(7.13401f, 4.0f, 4.0f, 7.13401f, 4.0f, 11.0f)
            curveTo(4.0f, 14.866f, 7.13401f, 18.0f, 11.0f, 18.0f)
            curveTo(12.89f, 18.0f, 14.6038f, 17.2497f, 15.8633f, 16.0322f)
            curveTo(15.8877f, 16.0012f, 15.9148f, 15.9719f, 15.9434f, 15.9434f)
            curveTo(15.9719f, 15.9148f, 16.0012f, 15.8877f, 16.0322f, 15.8633f)
            curveTo(17.2497f, 14.6038f, 18.0f, 12.89f, 18.0f, 11.0f)
            close()
            // The outer shape leaves the ring at (18.03, 16.62) and runs down the handle to a
            // rounded end of radius 1 centred near (21, 21). It returns at (16.62, 18.03) and
            // completes the circle.
            moveTo(20.0f, 11.0f)
            curveTo(20.0f, 13.125f, 19.2619f, 15.0766f, 18.0303f, 16.6162f)
            lineTo(21.707f, 20.293f)
            curveTo(22.0976f, 20.6835f, 22.0976f, 21.3165f, 21.707f, 21.707f)
            curveTo(21.3165f, 22.0976f, 20.6835f, 22.0976f, 20.293f, 21.707f)
            lineTo(16.6162f, 18.0303f)
            curveTo(15.0766f, 19.2619f, 13.125f, 20.0f, 11.0f, 20.0f)
            curveTo(6.02944f, 20.0f, 2.0f, 15.9706f, 2.0f, 11.0f)
            curveTo(2.0f, 6.02944f, 6.02944f, 2.0f, 11.0f, 2.0f)
            curveTo(15.9706f, 2.0f, 20.0f, 6.02944f, 20.0f, 11.0f)
            close()
        }
        builder.addPath(path.nodes, fillType, "", fill, 1.0f, null, 1.0f, 0.0f, strokeCap, strokeJoin, 4.0f)
        return builder.build().also {
            icon = it
        }
    }
