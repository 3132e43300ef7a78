/*
 * Builds, on first read, a 24 by 24 vector icon named tens and stores it in a file-private
 * variable, so each later read returns the same ImageVector. The drawing is five filled paths
 * painted in order: a colored base outline, three shapes in black at 15% alpha, and a black layer
 * at 85% alpha on top. The top layer reuses nearly the same outline but cuts holes with subpaths
 * wound the opposite way under the nonzero fill rule. Those holes line up with the 15% shapes, so
 * the lighter shading shows only inside them.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color as Color2
import androidx.compose.ui.graphics.SolidColor
import app.icons.Icons.ExtendedIconSet
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path

/**
 * The receiver is never read, so every ExtendedIconSet value gets the same vector from the one
 * file-level cache.
 */
public val ExtendedIconSet.tens: ImageVector
    get() {
        // The first read finds the cache null and goes on to build it; each later read returns the
        // stored instance. The !! is needed because a mutable top-level var cannot be smart-cast
        // after the null check.
        if (cachedTens != null) return cachedTens!!
        // Default size and viewport are both 24, so one path unit equals one dp at the default
        // size; drawn at 48dp, each unit would scale to 2dp.
        cachedTens = Builder(name = "tens", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            // Base layer, painted first so every later path draws over it; fillAlpha keeps its
            // default, so this color is applied at full strength.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // A single closed outline spanning roughly x 1.25 to 22.85 and y 4.0 to 19.05;
                // with only one subpath, its winding direction does not change the fill.
                moveTo(22.73f, 16.17f)
                curveTo(22.58f, 17.7f, 21.31f, 18.93f, 19.78f, 19.03f)
                curveTo(19.26f, 19.07f, 18.76f, 18.99f, 18.32f, 18.8f)
                curveTo(18.31f, 18.8f, 18.31f, 18.79f, 18.3f, 18.79f)
                curveTo(18.23f, 18.76f, 18.16f, 18.73f, 18.09f, 18.69f)
                curveTo(17.88f, 18.58f, 17.69f, 18.45f, 17.5f, 18.3f)
                lineTo(17.47f, 18.27f)
                curveTo(17.47f, 18.27f, 17.39f, 18.21f, 17.36f, 18.18f)
                curveTo(16.67f, 17.6f, 16.09f, 16.76f, 15.61f, 15.92f)
                curveTo(15.13f, 15.08f, 14.77f, 14.22f, 14.52f, 13.58f)
                curveTo(14.43f, 13.34f, 14.38f, 13.1f, 14.34f, 12.85f)
                curveTo(14.32f, 12.74f, 14.3f, 12.64f, 14.27f, 12.55f)
                curveTo(13.98f, 11.56f, 13.06f, 10.84f, 11.98f, 10.84f)
                curveTo(10.9f, 10.84f, 9.99f, 11.55f, 9.7f, 12.53f)
                curveTo(9.7f, 12.53f, 9.69f, 12.54f, 9.69f, 12.57f)
                curveTo(9.58f, 12.9f, 8.71f, 15.68f, 7.17f, 17.51f)
                curveTo(6.98f, 17.74f, 6.78f, 17.95f, 6.56f, 18.15f)
                curveTo(6.25f, 18.43f, 5.91f, 18.67f, 5.56f, 18.84f)
                curveTo(5.55f, 18.84f, 5.55f, 18.85f, 5.54f, 18.85f)
                curveTo(5.2f, 18.97f, 4.83f, 19.04f, 4.44f, 19.04f)
                curveTo(2.68f, 19.04f, 1.25f, 17.61f, 1.25f, 15.85f)
                curveTo(1.25f, 14.67f, 1.88f, 13.65f, 2.82f, 13.09f)
                curveTo(3.46f, 12.72f, 3.87f, 12.06f, 3.99f, 11.34f)
                curveTo(4.37f, 8.88f, 5.9f, 4.0f, 12.0f, 4.0f)
                curveTo(18.1f, 4.0f, 19.59f, 8.82f, 19.98f, 11.29f)
                curveTo(20.1f, 12.06f, 20.56f, 12.72f, 21.22f, 13.12f)
                curveTo(22.22f, 13.74f, 22.85f, 14.89f, 22.73f, 16.17f)
                close()
            }
            // Shading disc centered near (11.99, 7.48) with radius about 2.97, since 14.96 minus
            // 11.99 and 10.45 minus 7.48 both give 2.97. The last path leaves exactly this region
            // open, so here the base color is darkened only by this 15% black.
            path(fill = SolidColor(Color2.Black), fillAlpha = 0.15f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(14.9598f, 7.38999f)
                verticalLineTo(7.47999f)
                curveTo(14.9598f, 9.11999f, 13.6398f, 10.45f, 11.9898f, 10.45f)
                curveTo(10.3398f, 10.45f, 9.02977f, 9.11999f, 9.02977f, 7.47999f)
                curveTo(9.02977f, 7.18999f, 9.06977f, 6.90999f, 9.13977f, 6.64999f)
                curveTo(9.14977f, 6.62999f, 9.15977f, 6.60999f, 9.15977f, 6.60999f)
                curveTo(9.52977f, 5.38999f, 10.6598f, 4.50999f, 11.9898f, 4.50999f)
                curveTo(13.3198f, 4.50999f, 14.4798f, 5.39999f, 14.8398f, 6.62999f)
                curveTo(14.9098f, 6.86999f, 14.9498f, 7.12999f, 14.9598f, 7.38999f)
                close()
            }
            // Ring around (4.49, 15.79), with an outer radius of 2.24 (6.73 minus 4.49) and an
            // inner radius of 1.49 (5.98 minus 4.49). The two subpaths run in opposite directions,
            // so points inside the inner circle get +1 and -1. That sums to zero, the nonzero rule
            // leaves them empty, and only the band between the radii is shaded.
            path(fill = SolidColor(Color2.Black), fillAlpha = 0.15f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(4.48977f, 13.55f)
                curveTo(3.25977f, 13.55f, 2.25977f,
                        14.55f, 2.25977f, 15.79f)
                curveTo(2.25977f, 17.03f, 3.25977f,
                        18.02f, 4.48977f, 18.02f)
                curveTo(5.71977f, 18.02f, 6.72977f,
                        17.02f, 6.72977f, 15.79f)
                curveTo(6.72977f, 14.56f, 5.72977f,
                        13.55f, 4.48977f, 13.55f)
                close()
                // Inner circle traced bottom, left, top, right, the reverse of the outer circle's
                // top, left, bottom order; this reversal is what cancels the winding.
                moveTo(4.48977f, 17.27f)
                curveTo(3.66977f, 17.27f, 3.00977f,
                        16.61f, 3.00977f, 15.79f)
                curveTo(3.00977f, 14.97f, 3.66977f,
                        14.3f, 4.48977f, 14.3f)
                curveTo(5.30977f, 14.3f, 5.97977f,
                        14.96f, 5.97977f, 15.79f)
                curveTo(5.97977f, 16.62f, 5.30977f,
                        17.27f, 4.48977f, 17.27f)
                close()
            }
            // The previous ring mirrored to center (19.5, 15.79), with the same radii and the same
            // opposite winding between its two subpaths.
            path(fill = SolidColor(Color2.Black), fillAlpha = 0.15f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(19.4998f, 13.55f)
                curveTo(18.2598f, 13.55f, 17.2598f,
                        14.55f, 17.2598f, 15.79f)
                curveTo(17.2598f, 17.03f, 18.2598f,
                        18.02f, 19.4998f, 18.02f)
                curveTo(20.7398f, 18.02f, 21.7398f,
                        17.02f, 21.7398f, 15.79f)
                curveTo(21.7398f, 14.56f, 20.7298f,
                        13.55f, 19.4998f, 13.55f)
                close()
                moveTo(19.4998f, 17.27f)
                curveTo(18.6798f, 17.27f, 18.0098f,
                        16.61f, 18.0098f, 15.79f)
                curveTo(18.0098f, 14.97f, 18.6798f,
                        14.3f, 19.4998f, 14.3f)
                curveTo(20.3198f, 14.3f, 20.9898f,
                        14.96f, 20.9898f, 15.79f)
                curveTo(20.9898f, 16.62f, 20.3198f,
                        17.27f, 19.4998f, 17.27f)
                close()
            }
            // Top layer at 85% black. All its subpaths share one nonzero fill, so a point is
            // painted whenever the directions of the loops around it sum to anything but zero.
            // Counting the outline loop starting at (21.22, 13.12) as +1, each loop drawn the
            // other way subtracts 1 and cuts a hole, and each loop drawn the same way adds 1 back.
            path(fill = SolidColor(Color2.Black), fillAlpha = 0.85f, stroke = null,
                    strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                moveTo(19.5f, 14.3f)
                curveTo(18.68f, 14.3f, 18.01f, 14.96f,
                        18.01f, 15.79f)
                curveTo(18.01f, 16.62f, 18.68f, 17.27f,
                        19.5f, 17.27f)
                curveTo(20.32f, 17.27f, 20.99f, 16.61f,
                        20.99f, 15.79f)
                curveTo(20.99f, 14.97f, 20.32f, 14.3f,
                        19.5f, 14.3f)
                close()
                // The same radius 1.49 circle at (19.5, 15.79) as the subpath above, and it
                // appears a third time further down. All three copies run the same way as the
                // outline, so inside them the sum is 1 from the outline, minus 1 from the
                // enclosing circle, plus 3, which is nonzero and filled.
                moveTo(19.5f, 14.3f)
                curveTo(18.68f, 14.3f, 18.01f, 14.96f,
                        18.01f, 15.79f)
                curveTo(18.01f, 16.62f, 18.68f, 17.27f,
                        19.5f, 17.27f)
                curveTo(20.32f, 17.27f, 20.99f, 16.61f,
                        20.99f, 15.79f)
                curveTo(20.99f, 14.97f, 20.32f, 14.3f,
                        19.5f, 14.3f)
                close()
                // The +1 loop: it follows nearly the base outline in reverse, going up the right
                // side, across the top at y 4.0, and down the left side.
                moveTo(21.22f, 13.12f)
                curveTo(20.56f, 12.72f, 20.1f, 12.06f,
                        19.98f, 11.29f)
                curveTo(19.59f, 8.82f, 18.04f, 4.0f,
                        12.0f, 4.0f)
                curveTo(5.96f, 4.0f, 4.37f, 8.88f,
                        3.99f, 11.34f)
                curveTo(3.87f, 12.06f, 3.46f, 12.72f,
                        2.82f, 13.09f)
                curveTo(1.88f, 13.65f, 1.25f, 14.67f,
                        1.25f, 15.85f)
                curveTo(1.25f, 17.61f, 2.68f, 19.04f,
                        4.44f, 19.04f)
                curveTo(4.83f, 19.04f, 5.2f, 18.97f,
                        5.54f, 18.85f)
                curveTo(5.55f, 18.85f, 5.55f, 18.84f,
                        5.56f, 18.84f)
                curveTo(5.91f, 18.67f, 6.25f, 18.43f,
                        6.56f, 18.15f)
                curveTo(6.78f, 17.95f, 6.98f, 17.74f,
                        7.17f, 17.51f)
                curveTo(8.71f, 15.68f, 9.58f, 12.9f,
                        9.69f, 12.57f)
                curveTo(9.69f, 12.54f, 9.7f, 12.53f,
                        9.7f, 12.53f)
                curveTo(9.99f, 11.55f, 10.9f, 10.84f,
                        11.98f, 10.84f)
                curveTo(13.06f, 10.84f, 13.98f, 11.56f,
                        14.27f, 12.55f)
                curveTo(14.3f, 12.64f, 14.32f, 12.74f,
                        14.34f, 12.85f)
                curveTo(14.38f, 13.1f, 14.43f, 13.34f,
                        14.52f, 13.58f)
                curveTo(14.77f, 14.22f, 15.13f, 15.08f,
                        15.61f, 15.92f)
                curveTo(16.09f, 16.76f, 16.67f, 17.6f,
                        17.36f, 18.18f)
                curveTo(17.39f, 18.21f, 17.43f, 18.24f,
                        17.47f, 18.27f)
                curveTo(17.48f, 18.27f, 17.49f, 18.29f, 17.5f, 18.3f)
                curveTo(17.69f, 18.45f, 17.88f, 18.58f, 18.09f, 18.69f)
                curveTo(18.16f, 18.73f, 18.23f, 18.76f, 18.3f, 18.79f)
                curveTo(18.31f, 18.79f, 18.31f, 18.8f, 18.32f, 18.8f)
                curveTo(18.76f, 18.99f, 19.26f, 19.07f, 19.78f, 19.03f)
                curveTo(21.31f, 18.93f, 22.58f, 17.7f, 22.73f, 16.17f)
                curveTo(22.85f, 14.89f, 22.22f,
                        13.74f, 21.22f, 13.12f)
                close()
                // Left circle of radius 2.23, run against the outline, so the sum inside drops to
                // 0. Only the inner disc added back further down is filled again, which leaves the
                // ring where the 15% shading shows.
                moveTo(4.49f, 18.02f)
                curveTo(3.26f, 18.02f, 2.26f, 17.02f,
                        2.26f, 15.79f)
                curveTo(2.26f, 14.56f, 3.26f, 13.55f,
                        4.49f, 13.55f)
                curveTo(5.72f, 13.55f, 6.73f, 14.55f,
                        6.73f, 15.79f)
                curveTo(6.73f, 17.03f, 5.73f, 18.02f, 4.49f, 18.02f)
                close()
                // Top disc run against the outline, which drops the sum to 0, so this area stays
                // uncovered and shows the 15% disc beneath.
                moveTo(14.96f, 7.48f)
                curveTo(14.96f, 9.12f, 13.64f, 10.45f,
                        11.99f, 10.45f)
                curveTo(10.34f, 10.45f, 9.03f, 9.12f,
                        9.03f, 7.48f)
                curveTo(9.03f, 7.19f, 9.07f, 6.91f,
                        9.14f, 6.65f)
                curveTo(9.15f, 6.63f, 9.16f, 6.61f,
                        9.16f, 6.61f)
                curveTo(9.53f, 5.39f, 10.66f, 4.51f,
                        11.99f, 4.51f)
                curveTo(13.32f, 4.51f, 14.48f, 5.4f,
                        14.84f, 6.63f)
                curveTo(14.91f, 6.87f, 14.95f, 7.13f,
                        14.96f, 7.39f)
                verticalLineTo(7.48f)
                close()
                // Right circle of radius 2.24, run against the outline, which opens the right ring
                // the same way as the left one.
                moveTo(19.5f, 18.02f)
                curveTo(18.26f, 18.02f, 17.26f, 17.02f,
                        17.26f, 15.79f)
                curveTo(17.26f, 14.56f, 18.26f, 13.55f, 19.5f, 13.55f)
                curveTo(20.74f, 13.55f, 21.74f, 14.55f, 21.74f, 15.79f)
                curveTo(21.74f, 17.03f, 20.73f, 18.02f, 19.5f, 18.02f)
                close()
                moveTo(19.5f, 14.3f)
                curveTo(18.68f, 14.3f, 18.01f, 14.96f,
                        18.01f, 15.79f)
                curveTo(18.01f, 16.62f, 18.68f, 17.27f,
                        19.5f, 17.27f)
                curveTo(20.32f, 17.27f, 20.99f, 16.61f,
                        20.99f, 15.79f)
                curveTo(20.99f, 14.97f, 20.32f, 14.3f,
                        19.5f, 14.3f)
                close()
                // Left inner disc of radius 1.48, run with the outline, which brings the sum from
                // 0 back to 1 so its center is covered again.
                moveTo(4.49f, 14.3f)
                curveTo(3.67f, 14.3f, 3.01f, 14.96f,
                        3.01f, 15.79f)
                curveTo(3.01f, 16.62f, 3.67f, 17.27f,
                        4.49f, 17.27f)
                curveTo(5.31f, 17.27f, 5.98f, 16.61f,
                        5.98f, 15.79f)
                curveTo(5.98f, 14.97f, 5.31f, 14.3f,
                        4.49f, 14.3f)
                close()
            }
        }.build()
        // Not null here, because the assignment above has just stored the built vector.
        return cachedTens!!
    }

/**
 * Null until the first read of tens, then set once; nothing in this file clears it.
 */
private var cachedTens: ImageVector? = null
