/*
 * Builds a 24 by 24 vector image from three filled paths stacked in order, and memoizes it in a
 * top-level variable so that the extension property on Icons.ExtendedIconSet creates the
 * ImageVector only on its first read. The bottom path fills an outline in one packed ARGB color.
 * That outline is narrow with a rounded cap from y 2.5 to 5.2, keeps a neck down to y 8.58, and
 * then slants out to a wide rounded base at y 21.5. The middle path retraces that outline in white
 * at 0.85 alpha and adds a jagged band subpath. The top path repeats only the band in white at
 * 0.15 alpha.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import app.icons.Icons

/**
 * Holds the built icon after the first read of remedyCustom and is null until then; because it is
 * a public var, assigning null makes the next read rebuild the icon, and assigning any other
 * vector changes what later reads return.
 */
var cachedRemedyCustom: ImageVector? = null

/**
 * Returns the cached vector when there is one; otherwise it builds the vector, stores it and
 * returns it, so reads after the first return the same instance.
 */
val Icons.ExtendedIconSet.remedyCustom: ImageVector get() {
    // Copied into a local because Kotlin does not smart-cast a mutable top-level property, and the
    // local also keeps the null check and the returned value on a single read.
    val safeSvgBuildingLocal = cachedRemedyCustom
    if (safeSvgBuildingLocal != null) return safeSvgBuildingLocal
    // Viewport and default size are both 24, so one path unit is one dp at the default size; every
    // coordinate below lies between 2.19 and 21.81.
    val el = ImageVector.Builder(
        name = "remedy-custom",
        defaultWidth = Dp(24F),
        defaultHeight = Dp(24F),
        viewportWidth = 24F,
        viewportHeight = 24F,
        autoMirror = false
    ).apply {
        // Each run block scopes its own fill, alpha and path values; paths are added in block
        // order and each later one paints over the earlier ones.
        run {
            // Color here takes an ARGB value packed into a Long, and fillAlpha 1 leaves that
            // color's own alpha as the only transparency.
            val fill = SolidColor(Color(4278216097))
            val fillAlpha = 1F
            val strokeAlpha = 1F
            // No stroke brush is passed to addPath, so stroke alpha and miter limit have no
            // visible effect and only the fill is drawn.
            val strokeLineMiter = 4F
            val pathData = PathBuilder().apply {
                // Starts at the bottom-right, runs left along the base and round the lower-left
                // corner, then up the left slant to the neck at y 8.58, over the cap with rounded
                // ends, and back down the right side.
                moveTo(18.5701F, 21.5F)
                horizontalLineTo(5.43007F)
                curveTo(3.38007F, 21.5F, 2.19007F, 19.19F, 3.37007F, 17.52F)
                lineTo(9.72008F, 8.58F)
                verticalLineTo(5.2F)
                horizontalLineTo(9.38007F)
                curveTo(8.64007F, 5.2F, 8.03007F, 4.59F, 8.03007F, 3.85F)
                curveTo(8.03007F, 3.11F, 8.64007F, 2.5F, 9.38007F, 2.5F)
                horizontalLineTo(14.6201F)
                curveTo(15.3601F, 2.5F, 15.9701F, 3.1F, 15.9701F, 3.85F)
                curveTo(15.9701F, 4.6F, 15.3601F, 5.2F, 14.6201F, 5.2F)
                horizontalLineTo(14.2801F)
                verticalLineTo(8.58F)
                lineTo(20.6301F, 17.52F)
                curveTo(21.8101F, 19.19F, 20.6201F, 21.5F, 18.5701F, 21.5F)
                // The outline is mirror-symmetric about x 12: for example, 5.43 and 18.57 each lie
                // about 6.57 from it.
                close()
            }.nodes
            addPath(
                pathData = pathData,
                fill = fill,
                fillAlpha = fillAlpha,
                strokeAlpha = strokeAlpha,
                strokeLineMiter = strokeLineMiter
            )
        }
        run {
            val fill = SolidColor(Color.White)
            // Drawn as white at 0.85 alpha over the colored base, so wherever this path fills, the
            // base color makes up only 15% of the result.
            val fillAlpha = 0.85F
            val strokeAlpha = 1F
            val strokeLineMiter = 4F
            val pathData = PathBuilder().apply {
                // Retraces the same outline in the opposite direction to the first path, starting
                // at the lower-right slant corner.
                moveTo(20.6301F, 17.52F)
                lineTo(14.2801F, 8.58F)
                verticalLineTo(5.2F)
                horizontalLineTo(14.6201F)
                curveTo(15.3601F, 5.2F, 15.9701F, 4.59F, 15.9701F, 3.85F)
                curveTo(15.9701F, 3.11F, 15.3601F, 2.5F, 14.6201F, 2.5F)
                horizontalLineTo(9.38007F)
                curveTo(8.64007F, 2.5F, 8.03007F, 3.1F, 8.03007F, 3.85F)
                curveTo(8.03007F, 4.6F, 8.64007F, 5.2F, 9.38007F, 5.2F)
                horizontalLineTo(9.72008F)
                verticalLineTo(8.58F)
                lineTo(3.37007F, 17.52F)
                curveTo(2.19007F, 19.19F, 3.38007F, 21.5F, 5.43007F, 21.5F)
                horizontalLineTo(18.5701F)
                curveTo(20.6201F, 21.5F, 21.8101F, 19.19F, 20.6301F, 17.52F)
                close()
                // Second subpath: a closed band about 1 unit wide with rounded ends around a
                // jagged line from (6.63, 16.07) up to (10.71, 13.32), down to (13.1, 19.05) and
                // on to (17.05, 16.19); under the default nonzero fill rule, its winding relative
                // to the outer outline decides whether it fills or cuts out.
                moveTo(17.0501F, 16.69F)
                horizontalLineTo(14.8701F)
                lineTo(13.5201F, 18.82F)
                curveTo(13.4301F, 18.97F, 13.2701F, 19.05F, 13.1001F, 19.05F)
                horizontalLineTo(13.0801F)
                curveTo(12.9001F, 19.04F, 12.7301F, 18.94F, 12.6501F, 18.78F)
                lineTo(10.6701F, 14.87F)
                lineTo(9.84008F, 16.31F)
                curveTo(9.75007F, 16.47F, 9.58007F, 16.57F, 9.40007F, 16.57F)
                horizontalLineTo(6.63007F)
                curveTo(6.35008F, 16.57F, 6.13007F, 16.34F, 6.13007F, 16.07F)
                curveTo(6.13007F, 15.8F, 6.35008F, 15.57F, 6.63007F, 15.57F)
                horizontalLineTo(9.11007F)
                lineTo(10.2601F, 13.57F)
                curveTo(10.3501F, 13.41F, 10.5401F, 13.33F, 10.7101F, 13.32F)
                curveTo(10.8901F, 13.32F, 11.0501F, 13.43F, 11.1401F, 13.59F)
                lineTo(13.1501F, 17.54F)
                lineTo(14.1701F, 15.92F)
                curveTo(14.2701F, 15.77F, 14.4301F, 15.69F, 14.6001F, 15.69F)
                horizontalLineTo(17.0501F)
                curveTo(17.3301F, 15.69F, 17.5501F, 15.91F, 17.5501F, 16.19F)
                curveTo(17.5501F, 16.47F, 17.3301F, 16.69F, 17.0501F, 16.69F)
                close()
            }.nodes
            addPath(
                pathData = pathData,
                fill = fill,
                fillAlpha = fillAlpha,
                strokeAlpha = strokeAlpha,
                strokeLineMiter = strokeLineMiter
            )
        }
        run {
            val fill = SolidColor(Color.White)
            // Only the band again, in white at 0.15 alpha on top of the middle layer, with
            // coordinates that differ from that layer's copy by about 0.0002.
            val fillAlpha = 0.15F
            val strokeAlpha = 1F
            val strokeLineMiter = 4F
            val pathData = PathBuilder().apply {
                moveTo(17.5499F, 16.19F)
                curveTo(17.5499F, 16.46F, 17.3299F, 16.69F, 17.0499F, 16.69F)
                horizontalLineTo(14.8699F)
                lineTo(13.5199F, 18.82F)
                curveTo(13.4299F, 18.97F, 13.2699F, 19.05F, 13.0999F, 19.05F)
                horizontalLineTo(13.0799F)
                curveTo(12.8999F, 19.04F, 12.7299F, 18.94F, 12.6499F, 18.78F)
                lineTo(10.6699F, 14.87F)
                lineTo(9.83988F, 16.31F)
                curveTo(9.74988F, 16.47F, 9.57988F, 16.57F, 9.39988F, 16.57F)
                horizontalLineTo(6.62988F)
                curveTo(6.34988F, 16.57F, 6.12988F, 16.34F, 6.12988F, 16.07F)
                curveTo(6.12988F, 15.8F, 6.34988F, 15.57F, 6.62988F, 15.57F)
                horizontalLineTo(9.10988F)
                lineTo(10.2599F, 13.57F)
                curveTo(10.3499F, 13.41F, 10.5399F, 13.33F, 10.7099F, 13.32F)
                curveTo(10.8899F, 13.32F, 11.0499F, 13.43F, 11.1399F, 13.59F)
                lineTo(13.1499F, 17.54F)
                lineTo(14.1699F, 15.92F)
                curveTo(14.2699F, 15.77F, 14.4299F, 15.69F, 14.5999F, 15.69F)
                horizontalLineTo(17.0499F)
                curveTo(17.3299F, 15.69F, 17.5499F, 15.91F, 17.5499F, 16.19F)
                close()
            }.nodes
            addPath(
                pathData = pathData,
                fill = fill,
                fillAlpha = fillAlpha,
                strokeAlpha = strokeAlpha,
                strokeLineMiter = strokeLineMiter
            )
        }
    }.build()
    // Stored before returning so that every later read takes the early return above.
    cachedRemedyCustom = el
    return el
}
