/*
 * Builds a 24 by 24 vector image and memoizes it in a top-level nullable variable, so the
 * remedyNone extension property creates the ImageVector only on its first read. Three filled paths
 * stack in order. The first is a disc of radius 9.5 centered on (12, 12) in a packed ARGB color.
 * The second is the same circle in white at 0.85 alpha together with an X-shaped outline inside
 * it, and the third is that X outline alone in white at 0.15 alpha.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import app.icons.Icons

/**
 * Cache for remedyNone, null until the first read; assigning null here forces a rebuild on the
 * next read.
 */
var cachedRemedyNone: ImageVector? = null

val Icons.ExtendedIconSet.remedyNone: ImageVector get() {
    // Read once into a local, because a mutable top-level property cannot be smart-cast to
    // non-null.
    val safeSvgBuildingLocal = cachedRemedyNone
    if (safeSvgBuildingLocal != null) return safeSvgBuildingLocal
    val el = ImageVector.Builder(
        name = "remedy-none",
        defaultWidth = Dp(24F),
        defaultHeight = Dp(24F),
        viewportWidth = 24F,
        viewportHeight = 24F,
        autoMirror = false
    ).apply {
        // Paths are added in block order, and each later one paints over the earlier ones.
        run {
            val fill = SolidColor(Color(4278216097))
            val fillAlpha = 1F
            val strokeAlpha = 1F
            val strokeLineMiter = 4F
            val pathData = PathBuilder().apply {
                moveTo(12F, 21.5F)
                // Each of the four cubics is a quarter circle of radius 9.5: control points such
                // as 17.2467 sit 5.2467 from the center, which is about 0.552 of the radius, the
                // usual offset for approximating a circle with Bézier curves.
                curveTo(17.2467F, 21.5F, 21.5F, 17.2467F, 21.5F, 12F)
                curveTo(21.5F, 6.75329F, 17.2467F, 2.5F, 12F, 2.5F)
                curveTo(6.75329F, 2.5F, 2.5F, 6.75329F, 2.5F, 12F)
                curveTo(2.5F, 17.2467F, 6.75329F, 21.5F, 12F, 21.5F)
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
            // White at 0.85 alpha over the colored disc, so inside this path the disc color makes
            // up 15% of the result.
            val fillAlpha = 0.85F
            val strokeAlpha = 1F
            val strokeLineMiter = 4F
            val pathData = PathBuilder().apply {
                // Traced in the opposite direction to the base circle, with control points rounded
                // to 6.75 and 17.25, so its edge differs from the base circle by a few thousandths
                // of a unit.
                moveTo(12F, 2.5F)
                curveTo(6.75F, 2.5F, 2.5F, 6.75F, 2.5F, 12F)
                curveTo(2.5F, 17.25F, 6.75F, 21.5F, 12F, 21.5F)
                curveTo(17.25F, 21.5F, 21.5F, 17.25F, 21.5F, 12F)
                curveTo(21.5F, 6.75F, 17.25F, 2.5F, 12F, 2.5F)
                close()
                // Second subpath: an X made of two bars about 1.5 units wide (from (15.78, 7.43)
                // to (16.84, 8.49) is about 1.5) with rounded tips, crossing at (12, 12.27);
                // whether it shows as a hole under the default nonzero rule depends on its
                // direction relative to the circle.
                moveTo(16.84F, 16.04F)
                curveTo(17.13F, 16.34F, 17.13F, 16.81F, 16.84F, 17.1F)
                curveTo(16.69F, 17.25F, 16.5F, 17.32F, 16.31F, 17.32F)
                curveTo(16.11F, 17.32F, 15.92F, 17.25F, 15.78F, 17.1F)
                lineTo(12F, 13.32F)
                lineTo(8.22F, 17.1F)
                curveTo(8.08F, 17.25F, 7.89F, 17.32F, 7.69F, 17.32F)
                curveTo(7.49F, 17.32F, 7.31F, 17.25F, 7.16F, 17.1F)
                curveTo(6.87F, 16.81F, 6.87F, 16.34F, 7.16F, 16.04F)
                lineTo(10.94F, 12.27F)
                lineTo(7.16F, 8.49F)
                curveTo(6.87F, 8.2F, 6.87F, 7.72F, 7.16F, 7.43F)
                curveTo(7.46F, 7.14F, 7.93F, 7.14F, 8.22F, 7.43F)
                lineTo(12F, 11.21F)
                lineTo(15.78F, 7.43F)
                curveTo(16.07F, 7.14F, 16.54F, 7.14F, 16.84F, 7.43F)
                curveTo(17.13F, 7.72F, 17.13F, 8.2F, 16.84F, 8.49F)
                lineTo(13.06F, 12.27F)
                lineTo(16.84F, 16.04F)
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
            // Repeats only the X outline in white at 0.15 alpha on top, with coordinates shifted
            // by about 0.0001 from the middle layer's copy.
            val fillAlpha = 0.15F
            val strokeAlpha = 1F
            val strokeLineMiter = 4F
            val pathData = PathBuilder().apply {
                moveTo(16.8399F, 16.04F)
                curveTo(17.1299F, 16.34F, 17.1299F, 16.81F, 16.8399F, 17.1F)
                curveTo(16.6899F, 17.25F, 16.4999F, 17.32F, 16.3099F, 17.32F)
                curveTo(16.1099F, 17.32F, 15.9199F, 17.25F, 15.7799F, 17.1F)
                lineTo(11.9999F, 13.32F)
                lineTo(8.21988F, 17.1F)
                curveTo(8.07988F, 17.25F, 7.88988F, 17.32F, 7.68988F, 17.32F)
                curveTo(7.48988F, 17.32F, 7.30988F, 17.25F, 7.15988F, 17.1F)
                curveTo(6.86988F, 16.81F, 6.86988F, 16.34F, 7.15988F, 16.04F)
                lineTo(10.9399F, 12.27F)
                lineTo(7.15988F, 8.48999F)
                curveTo(6.86988F, 8.19999F, 6.86988F, 7.71999F, 7.15988F, 7.42999F)
                curveTo(7.45988F, 7.13999F, 7.92988F, 7.13999F, 8.21988F, 7.42999F)
                lineTo(11.9999F, 11.21F)
                lineTo(15.7799F, 7.42999F)
                curveTo(16.0699F, 7.13999F, 16.5399F, 7.13999F, 16.8399F, 7.42999F)
                curveTo(17.1299F, 7.71999F, 17.1299F, 8.19999F, 16.8399F, 8.48999F)
                lineTo(13.0599F, 12.27F)
                lineTo(16.8399F, 16.04F)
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
    // Cached before returning, so later reads skip the build.
    cachedRemedyNone = el
    return el
}
