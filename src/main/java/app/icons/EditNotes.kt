/*
 * Builds a 24×24 vector icon on first read through an extension property on Icons, and keeps it in
 * a file-private cache so later reads return the same ImageVector. One PathBuilder receives three
 * closed subpaths: a square frame left open at its top-right, the outer outline of a pencil, and
 * the pencil's inner outline. All three are handed to the ImageVector builder as a single
 * white-filled path with no stroke. The cache is read before any building and written only after
 * build() returns.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp

/**
 * Null until the getter first runs; from then on it holds the built icon for every later read.
 */
private var cachedEditNotes: ImageVector? = null

/**
 * The getter body runs on every read, so its first step is to check the cache.
 */
val Icons.EditNotes: ImageVector
    get() {
        // Copying the mutable top-level var into a local lets the null check smart-cast it, which
        // the var itself would not allow.
        val instance = cachedEditNotes
        if (instance != null) return instance
        // Used as the default width and height in dp. The viewport is also 24 by 24, so one path
        // unit equals one dp at default size.
        val dp = 24f
        val imageVectorBuilder = ImageVector.Builder(
              "edit-notes",
              Dp(dp),
              Dp(dp),
              24f,
              24f)
        val fill = SolidColor(Color.White)
        // DefaultFillType is the non-zero winding rule, which is what lets the third subpath below
        // cut a hole.
        val fillType = DefaultFillType
        val strokeLineCap = DefaultStrokeLineCap
        val strokeLineJoin = DefaultStrokeLineJoin
        // All subpaths share this builder, so they are filled together under one fill rule.
        val pathBuilder = PathBuilder()
        // First subpath: a band 2 units thick that follows the outer edge of a rounded square (x 1
        // to 21, y 3 to 23) and returns along its inner edge, all in one contour.
        pathBuilder.moveTo(1.0f, 17.2f)
        pathBuilder.verticalLineTo(8.79958f)
        // The outer top-left corner spans 5.8 units (x 1 to 6.8, y 3 to 8.8) and is split into
        // five cubic pieces.
        pathBuilder.curveTo(1.0f, 7.97619f, 0.998984f, 7.29815f, 1.04395f, 6.74782f)
        pathBuilder.curveTo(1.08987f, 6.18601f, 1.18846f, 5.66946f, 1.43555f, 5.18434f)
        pathBuilder.curveTo(1.81896f, 4.43185f, 2.43117f, 3.8198f, 3.1836f, 3.4363f)
        pathBuilder.curveTo(3.66891f, 3.18902f, 4.18599f, 3.08965f, 4.74805f, 3.04372f)
        pathBuilder.curveTo(5.29843f, 2.99875f, 5.97632f, 2.99977f, 6.79981f, 2.99977f)
        // The top edge stops at x 11. The next two curves form a round cap of radius 1 and turn
        // back along the inner edge at y 5, which leaves the top-right open.
        pathBuilder.horizontalLineTo(11.0f)
        pathBuilder.curveTo(11.5522f, 2.99977f, 11.9999f, 3.44759f, 12.0f, 3.99977f)
        pathBuilder.curveTo(12.0f, 4.55206f, 11.5523f, 4.99977f, 11.0f, 4.99977f)
        pathBuilder.horizontalLineTo(6.79981f)
        // The inner corner spans 3.8 units, 2 less than the outer one, so the band keeps a width
        // of 2.
        pathBuilder.curveTo(5.94338f, 4.99977f, 5.36118f, 5.00109f, 4.91113f, 5.03786f)
        pathBuilder.curveTo(4.47272f, 5.07368f, 4.2482f, 5.13786f, 4.0918f, 5.21755f)
        pathBuilder.curveTo(3.71556f, 5.40925f, 3.40953f, 5.71537f, 3.21778f, 6.09157f)
        pathBuilder.curveTo(3.13809f, 6.24796f, 3.07293f, 6.47255f, 3.03711f, 6.9109f)
        pathBuilder.curveTo(3.00034f, 7.36092f, 3.0f, 7.94323f, 3.0f, 8.79958f)
        pathBuilder.verticalLineTo(17.2f)
        pathBuilder.curveTo(3.0f, 18.0563f, 3.00037f, 18.6386f, 3.03711f, 19.0886f)
        pathBuilder.curveTo(3.07292f, 19.527f, 3.13811f, 19.7516f, 3.21778f, 19.908f)
        pathBuilder.curveTo(3.40949f, 20.2842f, 3.71556f, 20.5902f, 4.0918f, 20.782f)
        pathBuilder.curveTo(4.2482f, 20.8617f, 4.47272f, 20.9268f, 4.91113f, 20.9627f)
        pathBuilder.curveTo(5.36117f, 20.9994f, 5.9434f, 20.9998f, 6.79981f, 20.9998f)
        pathBuilder.horizontalLineTo(15.2002f)
        pathBuilder.curveTo(16.0566f, 20.9998f, 16.6388f, 20.9994f, 17.0889f, 20.9627f)
        pathBuilder.curveTo(17.5273f, 20.9268f, 17.7518f, 20.8617f, 17.9082f, 20.782f)
        pathBuilder.curveTo(18.2844f, 20.5902f, 18.5905f, 20.2842f, 18.7822f, 19.908f)
        pathBuilder.curveTo(18.8619f, 19.7516f, 18.9271f, 19.527f, 18.9629f, 19.0886f)
        pathBuilder.curveTo(18.9996f, 18.6386f, 19.0f, 18.0563f, 19.0f, 17.2f)
        // The right side stops at y 13 and is capped in the same way before it returns along the
        // outer edge at x 21.
        pathBuilder.verticalLineTo(12.9998f)
        pathBuilder.curveTo(19.0001f, 12.4476f, 19.4478f, 11.9998f, 20.0f, 11.9998f)
        pathBuilder.curveTo(20.5522f, 11.9998f, 20.9999f, 12.4476f, 21.0f, 12.9998f)
        pathBuilder.verticalLineTo(17.2f)
        // From here the contour follows the outer bottom-right corner, the bottom edge at y 23 and
        // the bottom-left corner back to (1,17.2).
        pathBuilder.curveTo(21.0f, 18.0235f, 21.001f, 18.7013f, 20.9561f, 19.2517f)
        pathBuilder.curveTo(20.9101f, 19.8138f, 20.8117f, 20.3308f, 20.5645f, 20.8162f)
        pathBuilder.curveTo(20.181f, 21.5687f, 19.5689f, 22.1807f, 18.8164f, 22.5642f)
        pathBuilder.curveTo(18.3311f, 22.8115f, 17.814f, 22.9099f, 17.252f, 22.9558f)
        pathBuilder.curveTo(16.7016f, 23.0008f, 16.0237f, 22.9998f, 15.2002f, 22.9998f)
        pathBuilder.horizontalLineTo(6.79981f)
        pathBuilder.curveTo(5.97632f, 22.9998f, 5.29843f, 23.0008f, 4.74805f, 22.9558f)
        pathBuilder.curveTo(4.186f, 22.9099f, 3.6689f, 22.8115f, 3.1836f, 22.5642f)
        pathBuilder.curveTo(2.43107f, 22.1807f, 1.819f, 21.5687f, 1.43555f, 20.8162f)
        pathBuilder.curveTo(1.18826f, 20.3308f, 1.08987f, 19.8138f, 1.04395f, 19.2517f)
        pathBuilder.curveTo(0.998986f, 18.7013f, 1.0f, 18.0235f, 1.0f, 17.2f)
        pathBuilder.close()
        // Second subpath: a pencil lying on the diagonal, from a rounded end centred near (20,4)
        // with radius about 3.1 down to a square tip whose corner at (7,17) is rounded with radius
        // 1.
        pathBuilder.moveTo(17.793f, 1.79274f)
        pathBuilder.curveTo(19.0119f, 0.573941f, 20.9881f, 0.573942f, 22.207f, 1.79274f)
        pathBuilder.curveTo(23.4259f, 3.01165f, 23.4259f, 4.98784f, 22.207f, 6.2068f)
        // This straight edge runs at 45 degrees, parallel to the edge that closes the contour, so
        // the pencil body keeps a constant width.
        pathBuilder.lineTo(12.6445f, 15.7703f)
        pathBuilder.curveTo(12.3323f, 16.0825f, 12.0654f, 16.3585f, 11.7393f, 16.5584f)
        pathBuilder.curveTo(11.4709f, 16.7228f, 11.1781f, 16.8433f, 10.8721f, 16.9168f)
        pathBuilder.curveTo(10.5001f, 17.0061f, 10.1163f, 16.9998f, 9.67481f, 16.9998f)
        pathBuilder.horizontalLineTo(8.0f)
        pathBuilder.curveTo(7.44772f, 16.9998f, 7.0f, 16.5521f, 7.0f, 15.9998f)
        pathBuilder.verticalLineTo(14.3259f)
        pathBuilder.curveTo(7.0f, 13.8844f, 6.99369f, 13.4997f, 7.08301f, 13.1277f)
        pathBuilder.curveTo(7.15651f, 12.8217f, 7.27797f, 12.5288f, 7.44238f, 12.2605f)
        pathBuilder.curveTo(7.64227f, 11.9345f, 7.91837f, 11.6673f, 8.23047f, 11.3552f)
        pathBuilder.lineTo(17.793f, 1.79274f)
        pathBuilder.close()
        // Third subpath: the inner outline, set 2 units inside the second. Seen on screen it winds
        // anticlockwise while the second winds clockwise, so non-zero filling leaves its interior
        // empty.
        pathBuilder.moveTo(9.0f, 14.9998f)
        pathBuilder.horizontalLineTo(9.67481f)
        pathBuilder.curveTo(10.2113f, 14.9998f, 10.317f, 14.9936f, 10.4053f, 14.9724f)
        pathBuilder.curveTo(10.5072f, 14.9479f, 10.6049f, 14.9071f, 10.6943f, 14.8523f)
        pathBuilder.curveTo(10.7717f, 14.8049f, 10.8515f, 14.7342f, 11.2305f, 14.3552f)
        pathBuilder.lineTo(20.793f, 4.79274f)
        pathBuilder.curveTo(21.2308f, 4.35483f, 21.2308f, 3.64467f, 20.793f, 3.2068f)
        pathBuilder.curveTo(20.3551f, 2.76905f, 19.6449f, 2.76905f, 19.207f, 3.2068f)
        pathBuilder.lineTo(9.64453f, 12.7703f)
        pathBuilder.curveTo(9.26508f, 13.1497f, 9.19492f, 13.229f, 9.14746f, 13.3064f)
        pathBuilder.curveTo(9.0928f, 13.3957f, 9.05182f, 13.4927f, 9.02735f, 13.5945f)
        pathBuilder.curveTo(9.00614f, 13.6828f, 9.0f, 13.7892f, 9.0f, 14.3259f)
        pathBuilder.verticalLineTo(14.9998f)
        pathBuilder.close()
        // With stroke null and a width of 0, only the fill draws, and the cap, join and miter
        // values have no visible effect.
        imageVectorBuilder.addPath(
              pathData = pathBuilder.nodes,
              pathFillType = fillType,
              name = "",
              fill = fill,
              fillAlpha = 1.0f,
              stroke = null,
              strokeAlpha = 1.0f,
              strokeLineWidth = 0.0f,
              strokeLineCap = strokeLineCap,
              strokeLineJoin = strokeLineJoin,
              strokeLineMiter = 4.0f)
        val build = imageVectorBuilder.build()
        // Stored before returning, so every later read skips all of the path building above.
        cachedEditNotes = build
        return build
    }
