/*
 * Builds a 24 by 24 vector icon out of six filled paths and exposes it as the smoking extension
 * property on Icons.CoreIconSet, keeping the built vector in a file-private variable. The first
 * read runs ImageVector.Builder, adds the paths in order and stores the result, and later reads
 * return that stored instance without rebuilding. The two opaque paths in the 0xFF5758B3 colour
 * lay down the shapes. The four white paths, at fillAlpha 0.15 or 0.85, are drawn after them, so
 * each one blends over the colour already beneath it rather than replacing it.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Null until the getter below first runs, then holds the built vector. Being private to this file,
 * it is set only by that getter, which assigns it once.
 */
private var smokingIcon: ImageVector? = null

val Icons.CoreIconSet.smoking: ImageVector
    get() {
        // Any read after the first takes this branch, so the path data is turned into an
        // ImageVector once rather than on each read of the property.
        if (smokingIcon != null) {
            return smokingIcon!!
        }
        // The default size and the viewport are both 24, so one path unit draws as 1dp at the
        // default size. Drawn at 48dp, each unit scales to 2dp, and a point at x 12 lands at 24dp,
        // the centre.
        smokingIcon =
            ImageVector.Builder(
                name = "smoking",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).apply {
                // Holds two subpaths. The first is the long outline, running from about x 21.3
                // leftward to about x 2 and back. The second is a smaller closed loop inside its
                // right end, spanning roughly x 18.4 to 21.3 and y 18.2 to 21.2. The builder's
                // default fill rule applies, so whether that loop shows as a hole depends on its
                // winding relative to the outline.
                path(
                    fill = SolidColor(Color(0xFF5758B3)),
                ) {
                    moveTo(21.3083f, 17.893f)
                    curveTo(21.2483f, 17.853f, 21.1983f, 17.803f, 21.1383f, 17.773f)
                    lineTo(18.9383f, 16.513f)
                    horizontalLineTo(18.9283f)
                    lineTo(8.57829f, 10.553f)
                    lineTo(8.40825f, 10.453f)
                    lineTo(5.15824f, 8.58298f)
                    curveTo(4.69828f, 8.32297f, 4.16826f, 8.25302f, 3.70824f, 8.39298f)
                    curveTo(3.27825f, 8.51298f, 2.69829f, 8.82297f, 2.30828f, 9.56302f)
                    curveTo(2.04827f, 10.073f, 1.94828f, 10.603f, 2.01829f, 11.153f)
                    curveTo(2.08824f, 11.743f, 2.43827f, 12.283f, 2.97825f, 12.583f)
                    lineTo(5.88828f, 14.253f)
                    verticalLineTo(14.263f)
                    lineTo(6.15825f, 14.413f)
                    lineTo(16.5982f, 20.433f)
                    verticalLineTo(20.413f)
                    lineTo(18.8883f, 21.733f)
                    curveTo(18.9082f, 21.743f, 18.9183f, 21.753f, 18.9383f, 21.753f)
                    curveTo(19.1283f, 21.843f, 19.3982f, 21.903f, 19.6983f, 21.903f)
                    curveTo(20.1983f, 21.903f, 20.7683f, 21.733f, 21.2683f, 21.173f)
                    curveTo(21.2683f, 21.163f, 21.2782f, 21.153f, 21.2782f, 21.153f)
                    curveTo(21.3583f, 21.063f, 21.4283f, 20.973f, 21.4983f, 20.873f)
                    curveTo(21.5383f, 20.823f, 21.5583f, 20.773f, 21.5882f, 20.723f)
                    curveTo(21.5882f, 20.713f, 21.5983f, 20.713f, 21.5983f, 20.703f)
                    curveTo(21.6482f, 20.633f, 21.6783f, 20.563f, 21.7183f, 20.493f)
                    curveTo(22.3483f, 19.233f, 21.8083f, 18.313f, 21.3083f, 17.893f)
                    close()
                    // This new subpath belongs to the same path as the outline, so both are filled
                    // together in one pass under a single fill rule.
                    moveTo(20.8083f, 20.413f)
                    curveTo(20.3482f, 21.033f, 19.5382f, 21.213f, 19.0083f, 20.813f)
                    curveTo(18.4782f, 20.413f, 18.4283f, 19.593f, 18.8982f, 18.973f)
                    curveTo(19.3582f, 18.353f, 20.1682f, 18.173f, 20.6983f, 18.563f)
                    curveTo(21.2282f, 18.963f, 21.2782f, 19.793f, 20.8083f, 20.413f)
                    close()
                }
                // This second opaque path is a single closed shape spanning roughly x 15.8 to 22.3
                // and y 1.9 to 15.7. It is filled on its own, separately from the outline above.
                path(
                    fill = SolidColor(Color(0xFF5758B3)),
                ) {
                    moveTo(20.6383f, 15.503f)
                    curveTo(20.5282f, 15.693f, 20.2383f, 15.633f, 20.2082f, 15.413f)
                    curveTo(20.0583f, 14.133f, 19.8482f, 11.613f, 18.0683f, 10.043f)
                    curveTo(15.8083f, 8.04301f, 16.9983f, 4.37303f, 17.1383f, 3.62303f)
                    curveTo(17.3083f, 2.63298f, 17.8683f, 1.903f, 19.2683f, 2.14299f)
                    curveTo(20.7883f, 2.403f, 20.4682f, 4.153f, 20.4682f, 4.153f)
                    curveTo(19.5882f, 8.00304f, 20.4483f, 8.42302f, 21.4682f, 10.583f)
                    curveTo(22.2182f, 12.173f, 21.2082f, 14.433f, 20.6383f, 15.503f)
                    close()
                }
                // This 15 percent white overlay covers only the left tip of the first path. It
                // follows that tip's curve points to within about 0.003 units. It closes along a
                // curve from about (8.41, 10.45) to (5.89, 14.25), which marks where the tinted
                // tip ends.
                path(
                    fillAlpha = 0.15f,
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(8.41123f, 10.45f)
                    curveTo(7.48124f, 10.76f, 6.81125f, 11.26f, 6.39121f, 11.94f)
                    curveTo(5.91123f, 12.72f, 5.85123f, 13.59f, 5.89121f, 14.25f)
                    lineTo(2.98124f, 12.58f)
                    curveTo(2.44126f, 12.28f, 2.09123f, 11.74f, 2.02122f, 11.15f)
                    curveTo(1.95121f, 10.6f, 2.05125f, 10.07f, 2.31126f, 9.55999f)
                    curveTo(2.70121f, 8.82f, 3.28123f, 8.51f, 3.71122f, 8.39001f)
                    curveTo(4.17124f, 8.25f, 4.70121f, 8.32f, 5.16123f, 8.57995f)
                    lineTo(8.41123f, 10.45f)
                    close()
                }
                // Applies the same 15 percent white to the right end. It repeats the first path's
                // right-hand outline and its inner loop with a shift of about 0.003 units. It then
                // cuts back across along a curve from about (18.91, 16.52) to (16.60, 20.41).
                path(
                    fillAlpha = 0.15f,
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(21.3113f, 17.89f)
                    curveTo(21.2513f, 17.85f, 21.2012f, 17.8f, 21.1412f, 17.7699f)
                    lineTo(18.9413f, 16.51f)
                    horizontalLineTo(18.9313f)
                    // This curve and the next two form the dividing edge that the 85 percent path
                    // below reuses, so the two overlays meet along it.
                    curveTo(18.9246f, 16.5166f, 18.9179f, 16.5199f, 18.9112f, 16.5199f)
                    curveTo(18.2012f, 16.8999f, 17.6512f, 17.42f, 17.2612f, 18.06f)
                    curveTo(16.7712f, 18.85f, 16.6213f, 19.69f, 16.6012f, 20.41f)
                    lineTo(18.8912f, 21.73f)
                    curveTo(18.9112f, 21.74f, 18.9213f, 21.75f, 18.9413f, 21.75f)
                    curveTo(19.1313f, 21.84f, 19.4012f, 21.9f, 19.7012f, 21.9f)
                    curveTo(20.2012f, 21.9f, 20.7712f, 21.73f, 21.2712f, 21.17f)
                    curveTo(21.2712f, 21.16f, 21.2812f, 21.15f, 21.2812f, 21.15f)
                    curveTo(21.3613f, 21.06f, 21.4313f, 20.97f, 21.5013f, 20.87f)
                    curveTo(21.5413f, 20.82f, 21.5613f, 20.7699f, 21.5912f, 20.72f)
                    curveTo(21.5912f, 20.71f, 21.6013f, 20.71f, 21.6013f, 20.7f)
                    curveTo(21.6512f, 20.63f, 21.6813f, 20.56f, 21.7213f, 20.49f)
                    curveTo(22.3513f, 19.23f, 21.8113f, 18.31f, 21.3113f, 17.89f)
                    close()
                    moveTo(20.8113f, 20.41f)
                    curveTo(20.3512f, 21.03f, 19.5412f, 21.21f, 19.0112f, 20.81f)
                    curveTo(18.4812f, 20.41f, 18.4312f, 19.59f, 18.9012f, 18.97f)
                    curveTo(19.3612f, 18.35f, 20.1712f, 18.17f, 20.7012f, 18.56f)
                    curveTo(21.2312f, 18.9599f, 21.2812f, 19.79f, 20.8113f, 20.41f)
                    close()
                }
                // This 85 percent white fill covers the middle band between the two tinted ends.
                // Its left edge reuses the curve ending near x 5.89, and its right edge reuses the
                // curve starting near x 18.93. The three white overlays therefore meet along
                // shared edges rather than stacking their alphas.
                path(
                    fillAlpha = 0.85f,
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(18.9316f, 16.51f)
                    curveTo(18.9249f, 16.5166f, 18.9182f, 16.52f, 18.9116f, 16.52f)
                    curveTo(18.2015f, 16.9f, 17.6515f, 17.42f, 17.2615f, 18.06f)
                    curveTo(16.7715f, 18.85f, 16.6216f, 19.69f, 16.6016f, 20.41f)
                    verticalLineTo(20.43f)
                    lineTo(6.16157f, 14.41f)
                    lineTo(5.89155f, 14.26f)
                    verticalLineTo(14.25f)
                    curveTo(5.85157f, 13.59f, 5.91157f, 12.72f, 6.39155f, 11.94f)
                    curveTo(6.81159f, 11.26f, 7.48158f, 10.76f, 8.41157f, 10.45f)
                    lineTo(8.58155f, 10.55f)
                    lineTo(18.9316f, 16.51f)
                    close()
                }
                // Covers the second opaque shape with 85 percent white. It traces the same outline
                // in the opposite direction, with coordinates adjusted by a few thousandths, so
                // the whole shape appears as white over a faint tint of the base colour.
                path(
                    fillAlpha = 0.85f,
                    fill = SolidColor(Color.White),
                ) {
                    moveTo(20.2164f, 15.4137f)
                    curveTo(20.2434f, 15.633f, 20.5334f, 15.695f, 20.6384f, 15.5006f)
                    curveTo(21.2166f, 14.4309f, 22.2256f, 12.1745f, 21.4731f, 10.582f)
                    curveTo(20.4547f, 8.42678f, 19.5953f, 8.00247f, 20.4733f, 4.15731f)
                    curveTo(20.4733f, 4.15731f, 20.7894f, 2.40667f, 19.2704f, 2.14336f)
                    curveTo(17.8684f, 1.90033f, 17.316f, 2.63657f, 17.1407f, 3.61822f)
                    curveTo(17.0059f, 4.37294f, 15.8084f, 8.04584f, 18.076f, 10.0448f)
                    curveTo(19.8535f, 11.6117f, 20.0582f, 14.1297f, 20.2164f, 15.4137f)
                    close()
                }
            }.build()
        // The assertion holds because the assignment just above has run on this path. Returning
        // the field means the first read hands out the same instance that later reads get from the
        // cache check.
        return smokingIcon!!
    }
