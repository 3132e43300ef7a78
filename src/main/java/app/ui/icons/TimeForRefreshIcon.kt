/*
 * Lazily builds a 64 by 64 vector icon exposed as an extension property on Icons.IconSetHolder,
 * then hands out the same ImageVector instance on each later read. The getter checks the
 * file-private _timeForRefresh cache first. On the first read it runs ImageVector.Builder, adds
 * six filled paths, calls build() and stores the result. Paths paint in the order they are added:
 * one solid silhouette first, then five white half-alpha layers over it, so reordering the path
 * calls changes which colour shows where.
 */
package app.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.EvenOdd
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

public val Icons.IconSetHolder.TimeForRefreshIcon: ImageVector
    get() {
        // Returning the cached vector here skips rebuilding all six paths on every read. The !! is
        // needed because Kotlin does not smart-cast a mutable top-level property.
        if (_timeForRefresh != null) {
            return _timeForRefresh!!
        }
        // Viewport and default size are both 64, so one path unit is one dp at the default size.
        // Drawn at 32dp, for example, the point (60, 54) lands at (30, 27) dp.
        _timeForRefresh = Builder(name = "time-for-refresh", defaultWidth = 64.0.dp, defaultHeight =
                64.0.dp, viewportWidth = 64.0f, viewportHeight = 64.0f).apply {
            // Base silhouette in one opaque colour: a single closed contour tracing the rounded
            // body plus the tops of four tabs, so every area the white layers cover has this
            // colour beneath it.
            path(fill = SolidColor(Color(0xFF0065A1)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero) {
                // The contour starts at the top right of the first tab and runs clockwise. Each
                // tab side rises from y = 10 to 7.35 and is capped by curves that reach y = 6,
                // joined by a short flat run of about 0.18 (26.3496 to 26.5303).
                moveTo(12.8643f, 6.0f)
                curveTo(13.6096f, 6.00015f, 14.2137f, 6.6043f, 14.2139f, 7.34961f)
                verticalLineTo(10.0f)
                horizontalLineTo(25.0f)
                verticalLineTo(7.34961f)
                curveTo(25.0002f, 6.6043f, 25.6043f, 6.00015f, 26.3496f, 6.0f)
                horizontalLineTo(26.5303f)
                curveTo(27.2755f, 6.00021f, 27.8797f, 6.60433f, 27.8799f, 7.34961f)
                verticalLineTo(10.0f)
                horizontalLineTo(38.0f)
                verticalLineTo(7.34961f)
                curveTo(38.0002f, 6.60435f, 38.6044f, 6.00023f, 39.3496f, 6.0f)
                horizontalLineTo(39.5303f)
                curveTo(40.2756f, 6.00013f, 40.8797f, 6.60428f, 40.8799f, 7.34961f)
                verticalLineTo(10.0f)
                horizontalLineTo(51.0f)
                verticalLineTo(7.34961f)
                curveTo(51.0002f, 6.60434f, 51.6043f, 6.00021f, 52.3496f, 6.0f)
                horizontalLineTo(52.5303f)
                curveTo(53.2756f, 6.00015f, 53.8797f, 6.60429f, 53.8799f, 7.34961f)
                verticalLineTo(10.0f)
                horizontalLineTo(56.0f)
                // Each body corner is a cubic quarter circle of radius 4, with control points
                // 2.2091 along the edges from the arc's ends. Example: 56 + 2.2091 = 58.2091 and
                // 14 − 2.2091 = 11.7909.
                curveTo(58.2091f, 10.0f, 60.0f, 11.7909f, 60.0f, 14.0f)
                verticalLineTo(54.0f)
                curveTo(60.0f, 56.2091f, 58.2091f, 58.0f, 56.0f, 58.0f)
                // The body spans x 5 to 60 and y 10 to 58, so it is 55 by 48 units.
                horizontalLineTo(9.0f)
                curveTo(6.79086f, 58.0f, 5.0f, 56.2091f, 5.0f, 54.0f)
                verticalLineTo(14.0f)
                curveTo(5.0f, 11.7909f, 6.79086f, 10.0f, 9.0f, 10.0f)
                // The left part of the top edge stops at x = 11.334, the left side of the first
                // tab, and the remaining segments draw that tab before close().
                horizontalLineTo(11.334f)
                verticalLineTo(7.34961f)
                curveTo(11.3342f, 6.60433f, 11.9383f, 6.00021f, 12.6836f, 6.0f)
                horizontalLineTo(12.8643f)
                close()
            }
            // Second layer: white at half alpha with EvenOdd filling. Its first contour covers the
            // lower body. The two contours after it lie wholly inside that first contour, so under
            // even-odd each becomes a hole through which the solid colour shows at full strength.
            // Under NonZero, whether they become holes would depend on their winding direction
            // instead.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = EvenOdd, fillAlpha = 0.5f) {
                // The band runs from y = 21 to the bottom at 58 and reuses the silhouette's bottom
                // corners, so the edges coincide. Between y = 10 and 21, only the tab pills (down
                // to y = 14.08) cover the solid colour.
                moveTo(60.0f, 54.0f)
                curveTo(60.0f, 56.2091f, 58.2091f, 58.0f, 56.0f, 58.0f)
                horizontalLineTo(9.0f)
                curveTo(6.79086f, 58.0f, 5.0f, 56.2091f, 5.0f, 54.0f)
                verticalLineTo(21.0f)
                horizontalLineTo(60.0f)
                verticalLineTo(54.0f)
                close()
                // First hole, on the left. It starts near (26.26, 30.13), and short straight runs
                // such as the one to (21.74, 30.97) form a pointed end near the top. An outer arc
                // then bends round the lower left to (32.67, 50.52), and an inner arc returns.
                moveTo(26.2568f, 30.125f)
                curveTo(26.0626f, 30.0658f, 25.8544f, 30.0566f, 25.6523f, 30.1016f)
                lineTo(21.7422f, 30.9707f)
                curveTo(21.1039f, 31.1131f, 20.7019f, 31.7463f, 20.8438f, 32.3848f)
                curveTo(20.9177f, 32.7164f, 21.1247f, 32.9834f, 21.3955f, 33.1445f)
                curveTo(21.4832f, 33.1967f, 21.5769f, 33.2393f, 21.6758f, 33.2676f)
                curveTo(21.7491f, 33.2886f, 21.8251f, 33.3022f, 21.9023f, 33.3086f)
                curveTo(21.9799f, 33.3151f, 22.059f, 33.3141f, 22.1387f, 33.3047f)
                curveTo(22.1783f, 33.3f, 22.218f, 33.293f, 22.2578f, 33.2842f)
                lineTo(23.0215f, 33.1133f)
                curveTo(20.944f, 36.4185f, 20.6222f, 40.7061f, 22.5596f, 44.416f)
                curveTo(22.7048f, 44.6938f, 22.8601f, 44.963f, 23.0244f, 45.2236f)
                lineTo(23.2773f, 45.6084f)
                curveTo(23.4506f, 45.8601f, 23.6328f, 46.103f, 23.8232f, 46.3369f)
                curveTo(26.0141f, 49.0286f, 29.2962f, 50.5312f, 32.667f, 50.5215f)
                curveTo(32.9601f, 50.5206f, 33.254f, 50.5083f, 33.5479f, 50.4844f)
                curveTo(33.8417f, 50.4604f, 34.1355f, 50.4244f, 34.4287f, 50.377f)
                curveTo(34.5095f, 50.3639f, 34.5874f, 50.3434f, 34.6611f, 50.3154f)
                curveTo(34.7347f, 50.2875f, 34.804f, 50.2519f, 34.8691f, 50.2109f)
                curveTo(34.9344f, 50.17f, 34.9953f, 50.1234f, 35.0508f, 50.0713f)
                curveTo(35.134f, 49.993f, 35.2052f, 49.903f, 35.2627f, 49.8047f)
                curveTo(35.3585f, 49.6409f, 35.4158f, 49.4536f, 35.4238f, 49.2568f)
                curveTo(35.4271f, 49.1783f, 35.4222f, 49.0982f, 35.4092f, 49.0176f)
                curveTo(35.3961f, 48.937f, 35.3755f, 48.8596f, 35.3477f, 48.7861f)
                curveTo(35.3197f, 48.7124f, 35.2851f, 48.6424f, 35.2441f, 48.5771f)
                curveTo(35.2032f, 48.512f, 35.1556f, 48.4519f, 35.1035f, 48.3965f)
                curveTo(34.9994f, 48.2857f, 34.8752f, 48.1949f, 34.7373f, 48.1309f)
                curveTo(34.6682f, 48.0988f, 34.5954f, 48.074f, 34.5205f, 48.0557f)
                curveTo(34.3711f, 48.0191f, 34.2122f, 48.011f, 34.0508f, 48.0371f)
                // The inner arc runs back roughly parallel to the outer one, keeping the shape
                // about 2.4 units thick at the bottom (50.52 − 48.15).
                curveTo(33.4896f, 48.1279f, 32.9252f, 48.1633f, 32.3652f, 48.1465f)
                curveTo(32.0289f, 48.1364f, 31.694f, 48.1081f, 31.3623f, 48.0605f)
                curveTo(28.7112f, 47.6802f, 26.2625f, 46.119f, 24.8379f, 43.6426f)
                lineTo(24.6602f, 43.3184f)
                curveTo(24.3675f, 42.7578f, 24.1397f, 42.1804f, 23.9746f, 41.5947f)
                curveTo(23.9196f, 41.3996f, 23.8713f, 41.2035f, 23.8301f, 41.0068f)
                curveTo(23.7888f, 40.8101f, 23.7552f, 40.6126f, 23.7275f, 40.415f)
                curveTo(23.6998f, 40.2173f, 23.6784f, 40.0193f, 23.6641f, 39.8213f)
                curveTo(23.6426f, 39.5246f, 23.6365f, 39.228f, 23.6445f, 38.9326f)
                curveTo(23.6634f, 38.2429f, 23.761f, 37.5595f, 23.9346f, 36.8965f)
                curveTo(23.9593f, 36.802f, 23.9859f, 36.7079f, 24.0137f, 36.6143f)
                curveTo(24.0694f, 36.4264f, 24.1314f, 36.2405f, 24.1992f, 36.0566f)
                curveTo(24.2669f, 35.8731f, 24.3404f, 35.6917f, 24.4199f, 35.5127f)
                curveTo(24.4996f, 35.3334f, 24.5854f, 35.1565f, 24.6768f, 34.9824f)
                curveTo(24.8137f, 34.7216f, 24.9634f, 34.467f, 25.126f, 34.2197f)
                // The inner arc ends at (25.13, 34.22). The straight runs to (25.26, 35.15) and
                // later (27.08, 31.09) cut the inner side of the pointed end before close().
                lineTo(25.2568f, 35.1514f)
                curveTo(25.2682f, 35.2324f, 25.2871f, 35.3105f, 25.3135f, 35.3848f)
                curveTo(25.3398f, 35.4591f, 25.3735f, 35.5296f, 25.4131f, 35.5957f)
                curveTo(25.6501f, 35.9916f, 26.1081f, 36.2287f, 26.5938f, 36.1611f)
                curveTo(26.6748f, 36.1498f, 26.7529f, 36.1308f, 26.8271f, 36.1045f)
                curveTo(26.9755f, 36.0519f, 27.1087f, 35.9709f, 27.2217f, 35.8691f)
                curveTo(27.2782f, 35.8183f, 27.3303f, 35.7626f, 27.376f, 35.7021f)
                curveTo(27.5129f, 35.5208f, 27.5972f, 35.2999f, 27.6123f, 35.0645f)
                curveTo(27.6173f, 34.9858f, 27.6148f, 34.9054f, 27.6035f, 34.8242f)
                lineTo(27.084f, 31.0938f)
                curveTo(27.0382f, 30.7664f, 26.8574f, 30.4727f, 26.5859f, 30.2842f)
                curveTo(26.5521f, 30.2607f, 26.5172f, 30.2394f, 26.4814f, 30.2197f)
                curveTo(26.4097f, 30.1803f, 26.3344f, 30.1486f, 26.2568f, 30.125f)
                close()
                // Second hole, on the right. From (35.62, 28.22) it runs left to (30.13, 28.09),
                // then follows an inner curve through (40.59, 35.02) down to (39.64, 44.78). It
                // forms a pointed end near the bottom, then climbs an outer arc back to the start.
                moveTo(35.6152f, 28.2188f)
                curveTo(33.8503f, 27.7365f, 31.9667f, 27.6774f, 30.1289f, 28.0918f)
                curveTo(29.4908f, 28.2359f, 29.0897f, 28.8696f, 29.2334f, 29.5078f)
                curveTo(29.2512f, 29.5865f, 29.2768f, 29.6615f, 29.3086f, 29.7324f)
                curveTo(29.3573f, 29.8412f, 29.4209f, 29.9404f, 29.4971f, 30.0273f)
                curveTo(29.5727f, 30.1137f, 29.6605f, 30.1882f, 29.7568f, 30.249f)
                curveTo(29.853f, 30.3098f, 29.958f, 30.3565f, 30.0684f, 30.3877f)
                curveTo(30.105f, 30.398f, 30.142f, 30.4073f, 30.1797f, 30.4141f)
                curveTo(30.2176f, 30.4209f, 30.2561f, 30.4256f, 30.2949f, 30.4287f)
                lineTo(30.4121f, 30.4326f)
                curveTo(30.4908f, 30.4311f, 30.5706f, 30.4213f, 30.6504f, 30.4033f)
                curveTo(31.014f, 30.3213f, 31.38f, 30.2632f, 31.7461f, 30.2275f)
                curveTo(31.9904f, 30.2037f, 32.2347f, 30.1892f, 32.4785f, 30.1855f)
                curveTo(32.6056f, 30.1836f, 32.7326f, 30.184f, 32.8594f, 30.1875f)
                curveTo(33.097f, 30.194f, 33.3338f, 30.2111f, 33.5693f, 30.2363f)
                curveTo(36.4588f, 30.5456f, 39.1452f, 32.2476f, 40.5889f, 35.0156f)
                curveTo(42.3647f, 38.4209f, 41.8136f, 42.109f, 39.6436f, 44.7822f)
                lineTo(39.665f, 43.7002f)
                curveTo(39.6676f, 43.5615f, 39.6451f, 43.4283f, 39.6035f, 43.3037f)
                curveTo(39.5716f, 43.208f, 39.5286f, 43.1174f, 39.4746f, 43.0342f)
                curveTo(39.2675f, 42.715f, 38.9109f, 42.5008f, 38.502f, 42.4932f)
                curveTo(37.848f, 42.4813f, 37.3073f, 43.0014f, 37.2949f, 43.6553f)
                // The straight runs to (37.23, 47.42) and (42.48, 48.37) are the two sides of the
                // pointed end. The short curve between them rounds its tip near (38.48, 48.62).
                lineTo(37.2256f, 47.416f)
                curveTo(37.2196f, 47.7466f, 37.352f, 48.0653f, 37.5908f, 48.2939f)
                curveTo(37.8298f, 48.5226f, 38.1543f, 48.6406f, 38.4844f, 48.6201f)
                lineTo(42.4844f, 48.3701f)
                curveTo(42.5661f, 48.365f, 42.6456f, 48.3517f, 42.7217f, 48.3311f)
                curveTo(43.0251f, 48.2487f, 43.2775f, 48.0498f, 43.4316f, 47.7881f)
                curveTo(43.5089f, 47.657f, 43.562f, 47.5104f, 43.584f, 47.3545f)
                curveTo(43.595f, 47.2764f, 43.5978f, 47.196f, 43.5928f, 47.1143f)
                curveTo(43.5877f, 47.0328f, 43.5742f, 46.9538f, 43.5537f, 46.8779f)
                curveTo(43.451f, 46.4978f, 43.1657f, 46.1972f, 42.8027f, 46.0693f)
                curveTo(42.73f, 46.0437f, 42.6543f, 46.0247f, 42.5762f, 46.0137f)
                curveTo(42.4981f, 46.0027f, 42.4177f, 45.9998f, 42.3359f, 46.0049f)
                // From (41.67, 46.05) the outer arc climbs the right side, its control points
                // reaching out to x = 44.88.
                lineTo(41.666f, 46.0459f)
                curveTo(44.2482f, 42.6944f, 44.8769f, 38.1115f, 42.6904f, 33.9189f)
                curveTo(41.6251f, 31.8765f, 40.0259f, 30.2941f, 38.1533f, 29.2529f)
                curveTo(37.6183f, 28.9555f, 37.0608f, 28.7024f, 36.4873f, 28.4951f)
                curveTo(36.2004f, 28.3914f, 35.9095f, 28.2991f, 35.6152f, 28.2188f)
                close()
            }
            // Layers three to six are one white half-alpha pill per tab, each spanning y = 6 to
            // 14.08. Over the silhouette's tab top (y 6 to 10) a pill lightens the solid colour,
            // and below y = 10 it lies on the body. Each pill is a single contour, so NonZero
            // fills it whole.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero, fillAlpha = 0.5f) {
                // First pill, x = 11.334 to 14.2139. Its top cap uses the same curves as the
                // silhouette's first tab, so the two edges coincide.
                moveTo(12.8643f, 6.0f)
                curveTo(13.6096f, 6.00015f, 14.2137f, 6.6043f, 14.2139f, 7.34961f)
                // Each side runs down to y = 12.7305, and the bottom cap mirrors the top, ending
                // at y = 14.0801. That makes each pill about 8.08 units tall and 2.88 wide
                // (14.2139 − 11.334).
                verticalLineTo(12.7305f)
                curveTo(14.2136f, 13.4757f, 13.6096f, 14.0799f, 12.8643f, 14.0801f)
                horizontalLineTo(12.6836f)
                curveTo(11.9383f, 14.0799f, 11.3342f, 13.4757f, 11.334f, 12.7305f)
                verticalLineTo(7.34961f)
                curveTo(11.3342f, 6.60433f, 11.9383f, 6.00021f, 12.6836f, 6.0f)
                horizontalLineTo(12.8643f)
                close()
            }
            // Second pill, x = 25 to 27.8799: the same shape as the first, shifted 13.666 units
            // right.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero, fillAlpha = 0.5f) {
                moveTo(26.5303f, 6.0f)
                curveTo(27.2755f, 6.00021f, 27.8797f, 6.60433f, 27.8799f, 7.34961f)
                verticalLineTo(12.7305f)
                curveTo(27.8796f, 13.4757f, 27.2755f, 14.0799f, 26.5303f, 14.0801f)
                horizontalLineTo(26.3496f)
                curveTo(25.6043f, 14.0799f, 25.0003f, 13.4757f, 25.0f, 12.7305f)
                verticalLineTo(7.34961f)
                curveTo(25.0002f, 6.6043f, 25.6043f, 6.00015f, 26.3496f, 6.0f)
                horizontalLineTo(26.5303f)
                close()
            }
            // Third pill, x = 38 to 40.8799. From the second tab on, tabs sit 13 units apart (25,
            // 38, 51).
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero, fillAlpha = 0.5f) {
                moveTo(39.5303f, 6.0f)
                curveTo(40.2756f, 6.00013f, 40.8797f, 6.60428f, 40.8799f, 7.34961f)
                verticalLineTo(12.7305f)
                curveTo(40.8796f, 13.4758f, 40.2756f, 14.08f, 39.5303f, 14.0801f)
                horizontalLineTo(39.3496f)
                curveTo(38.6044f, 14.0798f, 38.0003f, 13.4757f, 38.0f, 12.7305f)
                verticalLineTo(7.34961f)
                curveTo(38.0002f, 6.60435f, 38.6044f, 6.00023f, 39.3496f, 6.0f)
                horizontalLineTo(39.5303f)
                close()
            }
            // Fourth pill, x = 51 to 53.8799, matching the silhouette's rightmost tab. Moving or
            // adding a tab means changing both this path and the silhouette contour to keep them
            // aligned.
            path(fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
                    pathFillType = NonZero, fillAlpha = 0.5f) {
                moveTo(52.5303f, 6.0f)
                curveTo(53.2756f, 6.00015f, 53.8797f, 6.60429f, 53.8799f, 7.34961f)
                verticalLineTo(12.7305f)
                curveTo(53.8796f, 13.4757f, 53.2756f, 14.0799f, 52.5303f, 14.0801f)
                horizontalLineTo(52.3496f)
                curveTo(51.6044f, 14.0799f, 51.0003f, 13.4757f, 51.0f, 12.7305f)
                verticalLineTo(7.34961f)
                curveTo(51.0002f, 6.60434f, 51.6043f, 6.00021f, 52.3496f, 6.0f)
                horizontalLineTo(52.5303f)
                close()
            }
        }.build()
        // The cache was assigned just above. The !! is still required because a mutable top-level
        // property is not smart-cast.
        return _timeForRefresh!!
    }

/**
 * The cache is private to this file and only the getter assigns it. It starts null and, once
 * built, keeps the same ImageVector for the rest of the process.
 */
private var _timeForRefresh: ImageVector? = null
