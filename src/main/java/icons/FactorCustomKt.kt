/*
 * Supplies a 24 by 24 vector icon as an extension property on Icons.CoreIconSet, built lazily and
 * held in a private file-level cache. The getter returns the cached ImageVector when there is one;
 * otherwise it assembles three filled paths, stores the result and returns it. Paths are painted
 * in the order added, each over the last: a solid base outline, then a white wash over that
 * outline with a zigzag band cut out, then a fainter white fill of the band alone. Every path has
 * a null stroke, so only fills are drawn.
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
private var factorCustomCache: ImageVector? = null
public val Icons.CoreIconSet.factorCustom: ImageVector
    get() {
        // Copying the mutable top-level var into a local lets Kotlin smart-cast it to non-null for
        // the early return, which a var property cannot get directly.
        val current = factorCustomCache
        if (current != null) return current
        // Arguments are name, default width, default height, viewport width and viewport height. A
        // 24 dp size over a 24 by 24 viewport maps one path unit to one dp, so a point at 12, 12
        // lands 12 dp in from the top-left corner.
        val built = ImageVector.Builder(
            "factor-custom",
            Dp(24f),
            Dp(24f),
            24f,
            24f,
        ).apply {
            // Three layers are added to this builder in call order. The first passes the fixed
            // value 0xFF5758B3 with 1f. The next two share Color.White and differ only in 0.85f
            // and 0.15f, which sum to 1.
            addPath(PathBuilder().apply {
                    // Base outline: a rounded cap from x 8.03 to 15.97 between y 2.5 and 5.2, a
                    // neck from x 9.72 to 14.28 down to y 8.58, sides flaring to x 3.37 and 20.63
                    // at y 17.52, and a rounded bottom at y 21.5.
                    moveTo(18.5701f, 21.5f)
                    horizontalLineTo(5.43007f)
                    curveTo(3.38007f, 21.5f, 2.19007f, 19.19f, 3.37007f, 17.52f)
                    lineTo(9.72008f, 8.58f)
                    verticalLineTo(5.2f)
                    horizontalLineTo(9.38007f)
                    curveTo(8.64007f, 5.2f, 8.03007f, 4.59f, 8.03007f, 3.85f)
                    curveTo(8.03007f, 3.11f, 8.64007f, 2.5f, 9.38007f, 2.5f)
                    horizontalLineTo(14.6201f)
                    curveTo(15.3601f, 2.5f, 15.9701f, 3.1f, 15.9701f, 3.85f)
                    curveTo(15.9701f, 4.6f, 15.3601f, 5.2f, 14.6201f, 5.2f)
                    horizontalLineTo(14.2801f)
                    verticalLineTo(8.58f)
                    lineTo(20.6301f, 17.52f)
                    curveTo(21.8101f, 19.19f, 20.6201f, 21.5f, 18.5701f, 21.5f)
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
            // The same outline is traced the other way round, running up its right side, and a
            // band subpath follows whose upper edge runs left to right. The two wind in opposite
            // directions, so under DefaultFillType, the non-zero rule, their windings cancel
            // inside the band and leave it unfilled. Reversing either subpath would fill the band
            // at 0.85 as well.
            addPath(PathBuilder().apply {
                    moveTo(20.6301f, 17.52f)
                    lineTo(14.2801f, 8.58f)
                    verticalLineTo(5.2f)
                    horizontalLineTo(14.6201f)
                    curveTo(15.3601f, 5.2f, 15.9701f, 4.59f, 15.9701f, 3.85f)
                    curveTo(15.9701f, 3.11f, 15.3601f, 2.5f, 14.6201f, 2.5f)
                    horizontalLineTo(9.38007f)
                    curveTo(8.64007f, 2.5f, 8.03007f, 3.1f, 8.03007f, 3.85f)
                    curveTo(8.03007f, 4.6f, 8.64007f, 5.2f, 9.38007f, 5.2f)
                    horizontalLineTo(9.72008f)
                    verticalLineTo(8.58f)
                    lineTo(3.37007f, 17.52f)
                    curveTo(2.19007f, 19.19f, 3.38007f, 21.5f, 5.43007f, 21.5f)
                    horizontalLineTo(18.5701f)
                    curveTo(20.6201f, 21.5f, 21.8101f, 19.19f, 20.6301f, 17.52f)
                    close()
                    // The band runs from a rounded left end at x 6.13 to a rounded right end at x
                    // 17.55, rising to y 13.32 and dipping to y 19.05.
                    moveTo(17.0501f, 16.69f)
                    horizontalLineTo(14.8701f)
                    lineTo(13.5201f, 18.82f)
                    curveTo(13.4301f, 18.97f, 13.2701f, 19.05f, 13.1001f, 19.05f)
                    horizontalLineTo(13.0801f)
                    curveTo(12.9001f, 19.04f, 12.7301f, 18.94f, 12.6501f, 18.78f)
                    lineTo(10.6701f, 14.87f)
                    lineTo(9.84008f, 16.31f)
                    curveTo(9.75007f, 16.47f, 9.58007f, 16.57f, 9.40007f, 16.57f)
                    horizontalLineTo(6.63007f)
                    curveTo(6.35008f, 16.57f, 6.13007f, 16.34f, 6.13007f, 16.07f)
                    curveTo(6.13007f, 15.8f, 6.35008f, 15.57f, 6.63007f, 15.57f)
                    horizontalLineTo(9.11007f)
                    lineTo(10.2601f, 13.57f)
                    curveTo(10.3501f, 13.41f, 10.5401f, 13.33f, 10.7101f, 13.32f)
                    curveTo(10.8901f, 13.32f, 11.0501f, 13.43f, 11.1401f, 13.59f)
                    lineTo(13.1501f, 17.54f)
                    lineTo(14.1701f, 15.92f)
                    curveTo(14.2701f, 15.77f, 14.4301f, 15.69f, 14.6001f, 15.69f)
                    horizontalLineTo(17.0501f)
                    curveTo(17.3301f, 15.69f, 17.5501f, 15.91f, 17.5501f, 16.19f)
                    curveTo(17.5501f, 16.47f, 17.3301f, 16.69f, 17.0501f, 16.69f)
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
            // Fills only the band left open above. Its points sit 0.0002 units left of the
            // cutout's, as 17.5499 against 17.5501 shows, so the edges meet. Over the base, the
            // band shows 15 percent white and the rest of the outline 85 percent white.
            addPath(PathBuilder().apply {
                    moveTo(17.5499f, 16.19f)
                    curveTo(17.5499f, 16.46f, 17.3299f, 16.69f, 17.0499f, 16.69f)
                    horizontalLineTo(14.8699f)
                    lineTo(13.5199f, 18.82f)
                    curveTo(13.4299f, 18.97f, 13.2699f, 19.05f, 13.0999f, 19.05f)
                    horizontalLineTo(13.0799f)
                    curveTo(12.8999f, 19.04f, 12.7299f, 18.94f, 12.6499f, 18.78f)
                    lineTo(10.6699f, 14.87f)
                    lineTo(9.83988f, 16.31f)
                    curveTo(9.74988f, 16.47f, 9.57988f, 16.57f, 9.39988f, 16.57f)
                    horizontalLineTo(6.62988f)
                    curveTo(6.34988f, 16.57f, 6.12988f, 16.34f, 6.12988f, 16.07f)
                    curveTo(6.12988f, 15.8f, 6.34988f, 15.57f, 6.62988f, 15.57f)
                    horizontalLineTo(9.10988f)
                    lineTo(10.2599f, 13.57f)
                    curveTo(10.3499f, 13.41f, 10.5399f, 13.33f, 10.7099f, 13.32f)
                    curveTo(10.8899f, 13.32f, 11.0499f, 13.43f, 11.1399f, 13.59f)
                    lineTo(13.1499f, 17.54f)
                    lineTo(14.1699f, 15.92f)
                    curveTo(14.2699f, 15.77f, 14.4299f, 15.69f, 14.5999f, 15.69f)
                    horizontalLineTo(17.0499f)
                    curveTo(17.3299f, 15.69f, 17.5499f, 15.91f, 17.5499f, 16.19f)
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
        // Storing here makes later reads take the early return and hand back this same instance
        // instead of rebuilding the paths.
        factorCustomCache = built
        return built
    }
