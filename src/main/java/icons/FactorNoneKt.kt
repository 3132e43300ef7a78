/*
 * Supplies a 24 by 24 vector icon as an extension property on Icons.CoreIconSet, built on first
 * read and held in a private file-level cache. When the cache is empty, the getter stacks three
 * unstroked fills in order, each over the last: a solid disk, a white wash over the disk with a
 * cross cut out, and a faint white fill of the cross alone. The result is stored and then
 * returned.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import app.icons.Icons

// Built on first access and reused afterwards.
private var factorNoneCache: ImageVector? = null
public val Icons.CoreIconSet.factorNone: ImageVector
    get() {
        // A local copy of the var is needed for Kotlin to smart-cast it to non-null in the early
        // return.
        val current = factorNoneCache
        if (current != null) return current
        val built = ImageVector.Builder(
            "factor-none",
            Dp(24f),
            Dp(24f),
            24f,
            24f,
        ).apply {
            // Disk of radius 9.5 centred at 12, 12, drawn as four cubic quarter arcs. Each control
            // point sits 5.2467 from its arc end, and 5.2467 / 9.5 ≈ 0.5523, the usual factor for
            // fitting a quarter circle with one cubic.
            addPath(PathBuilder().apply {
                    moveTo(12f, 21.5f)
                    curveTo(17.2467f, 21.5f, 21.5f, 17.2467f, 21.5f, 12f)
                    curveTo(21.5f, 6.75329f, 17.2467f, 2.5f, 12f, 2.5f)
                    curveTo(6.75329f, 2.5f, 2.5f, 6.75329f, 2.5f, 12f)
                    curveTo(2.5f, 17.2467f, 6.75329f, 21.5f, 12f, 21.5f)
                    close()
                }.nodes,
                DefaultFillType,
                "",
                SolidColor(Color(0xFF5758B3)),
                1f,
                null,
                1f,
                0f,
                DefaultStrokeLineCap,
                DefaultStrokeLineJoin,
                4f,
            )
            // The circle is drawn again, from the top through the left, bottom and right points,
            // with control offsets rounded to 5.25. The cross that follows walks its lower edge
            // leftward and its upper edge rightward, the opposite turn, so the non-zero rule of
            // DefaultFillType leaves the cross unfilled.
            addPath(PathBuilder().apply {
                    moveTo(12f, 2.5f)
                    curveTo(6.75f, 2.5f, 2.5f, 6.75f, 2.5f, 12f)
                    curveTo(2.5f, 17.25f, 6.75f, 21.5f, 12f, 21.5f)
                    curveTo(17.25f, 21.5f, 21.5f, 17.25f, 21.5f, 12f)
                    curveTo(21.5f, 6.75f, 17.25f, 2.5f, 12f, 2.5f)
                    close()
                    // The cross's arm tips are rounded near x 7.16 and 16.84. Its inner corners
                    // sit at 12, 11.21 and 12, 13.32 and at x 10.94 and 13.06 on y 12.27, so its
                    // centre is 12, 12.27, about 0.27 below the disk's centre.
                    moveTo(16.84f, 16.04f)
                    curveTo(17.13f, 16.34f, 17.13f, 16.81f, 16.84f, 17.1f)
                    curveTo(16.69f, 17.25f, 16.5f, 17.32f, 16.31f, 17.32f)
                    curveTo(16.11f, 17.32f, 15.92f, 17.25f, 15.78f, 17.1f)
                    lineTo(12f, 13.32f)
                    lineTo(8.22f, 17.1f)
                    curveTo(8.08f, 17.25f, 7.89f, 17.32f, 7.69f, 17.32f)
                    curveTo(7.49f, 17.32f, 7.31f, 17.25f, 7.16f, 17.1f)
                    curveTo(6.87f, 16.81f, 6.87f, 16.34f, 7.16f, 16.04f)
                    lineTo(10.94f, 12.27f)
                    lineTo(7.16f, 8.49f)
                    curveTo(6.87f, 8.2f, 6.87f, 7.72f, 7.16f, 7.43f)
                    curveTo(7.46f, 7.14f, 7.93f, 7.14f, 8.22f, 7.43f)
                    lineTo(12f, 11.21f)
                    lineTo(15.78f, 7.43f)
                    curveTo(16.07f, 7.14f, 16.54f, 7.14f, 16.84f, 7.43f)
                    curveTo(17.13f, 7.72f, 17.13f, 8.2f, 16.84f, 8.49f)
                    lineTo(13.06f, 12.27f)
                    lineTo(16.84f, 16.04f)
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
            // Fills only the cross left open above, with each point within about 0.0001 units of
            // the cutout's, as 16.8399 against 16.84 shows. Over the base, the cross reads 15
            // percent white and the rest of the disk 85 percent white.
            addPath(PathBuilder().apply {
                    moveTo(16.8399f, 16.04f)
                    curveTo(17.1299f, 16.34f, 17.1299f, 16.81f, 16.8399f, 17.1f)
                    curveTo(16.6899f, 17.25f, 16.4999f, 17.32f, 16.3099f, 17.32f)
                    curveTo(16.1099f, 17.32f, 15.9199f, 17.25f, 15.7799f, 17.1f)
                    lineTo(11.9999f, 13.32f)
                    lineTo(8.21988f, 17.1f)
                    curveTo(8.07988f, 17.25f, 7.88988f, 17.32f, 7.68988f, 17.32f)
                    curveTo(7.48988f, 17.32f, 7.30988f, 17.25f, 7.15988f, 17.1f)
                    curveTo(6.86988f, 16.81f, 6.86988f, 16.34f, 7.15988f, 16.04f)
                    lineTo(10.9399f, 12.27f)
                    lineTo(7.15988f, 8.48999f)
                    curveTo(6.86988f, 8.19999f, 6.86988f, 7.71999f, 7.15988f, 7.42999f)
                    curveTo(7.45988f, 7.13999f, 7.92988f, 7.13999f, 8.21988f, 7.42999f)
                    lineTo(11.9999f, 11.21f)
                    lineTo(15.7799f, 7.42999f)
                    curveTo(16.0699f, 7.13999f, 16.5399f, 7.13999f, 16.8399f, 7.42999f)
                    curveTo(17.1299f, 7.71999f, 17.1299f, 8.19999f, 16.8399f, 8.48999f)
                    lineTo(13.0599f, 12.27f)
                    lineTo(16.8399f, 16.04f)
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
        }.build()
        // Cached here so every later read returns this instance from the early exit.
        factorNoneCache = built
        return built
    }
