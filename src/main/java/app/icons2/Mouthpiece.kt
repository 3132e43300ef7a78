/*
 * Builds a 24-by-24 vector image the first time the mouthpiece property is read, and keeps it in a
 * private top-level variable so later reads get the same ImageVector. The image is a stack of
 * filled paths, painted in the order they are added. First comes an opaque outline. Next comes a
 * white layer at 0.85 alpha with nearly the same outline and nine small openings cut into it. Last
 * come nine faint white patches at 0.15 alpha, laid over those openings. Path coordinates are in
 * viewport units, and each unit maps onto one dp.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * An extension property on Icons.ExtendedIconSet, so callers reach it as a member of that set. The
 * getter does its own lazy caching: it checks the cache, builds the image only when the cache is
 * empty, stores it, then returns the stored value.
 */
public val Icons.ExtendedIconSet.mouthpiece: ImageVector
    get() {
        // A non-null cache means the image is already built. Returning it early keeps every later
        // read from running the path builder again.
        if (cachedMouthpiece != null) {
            // cachedMouthpiece is a mutable top-level var, so Kotlin cannot smart-cast it to
            // non-null after the check above. The !! asserts non-null on this second read.
            return cachedMouthpiece!!
        }
        // The viewport is 24 by 24 units and the default size is 24 by 24 dp, so one path unit is
        // one dp. At a display density of 2, the arch apex (12, 6.09) lands near pixel (24, 12.2).
        // Builder collects the path calls made inside apply, and build() turns them into an
        // ImageVector.
        cachedMouthpiece = Builder(
            name = "mouthpiece", defaultWidth = 24.0.dp, defaultHeight =
                    24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            // Base layer, drawn first and fully opaque. Color(Long) reads the literal as packed
            // ARGB bits. No stroke brush is passed and the stroke width is 0, so these paths are
            // only filled, and the cap, join and miter values change nothing. The same settings
            // repeat on every later path.
            path(
                fill = SolidColor(Color(4278216097L)), fillAlpha = 1.0f, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                // A single closed contour. From the top centre (12.0002, 2.536) it runs right and
                // down the outer edge to the lug tip at x 23.20, then around the right foot near y
                // 20. It climbs the inner right edge, passes over the inner arch and runs down the
                // mirrored left side. The band is 6.095 − 2.536 ≈ 3.56 units thick at the top
                // centre.
                moveTo(12.0002f, 2.53613f)
                curveTo(13.6388f, 2.53613f, 14.9731f, 2.77002f, 16.0734f, 3.14453f)
                curveTo(18.5668f, 3.98735f, 20.4286f, 6.08288f, 21.0959f, 8.62305f)
                lineTo(23.2023f, 16.7236f)
                // The lug tip and the rounded foot end the right side. The contour then turns back
                // upward at (17.81, 19.03) instead of closing across the bottom, so the shape is
                // open underneath.
                curveTo(23.4012f, 17.4611f, 23.0502f, 18.2455f, 22.3713f, 18.5967f)
                lineTo(19.5851f, 20.0244f)
                curveTo(18.8126f, 20.4221f, 17.8761f, 19.9071f, 17.8058f, 19.0293f)
                // The inner edge rises to (16.79, 10.0) and meets the arch, whose apex is
                // (12.0002, 6.095). Everything below the arch, between x ≈ 6.2 and 17.8, stays
                // outside the contour and unfilled.
                curveTo(17.6185f, 16.6764f, 17.2565f, 12.6142f, 16.7883f, 10.0039f)
                curveTo(16.1094f, 6.15392f, 12.0023f, 6.09476f, 12.0002f, 6.09473f)
                curveTo(11.9941f, 6.09481f, 7.89065f, 6.15575f, 7.21208f, 10.0039f)
                curveTo(6.75557f, 12.6142f, 6.3818f, 16.6764f, 6.19451f, 19.0293f)
                curveTo(6.12428f, 19.9071f, 5.18773f, 20.4221f, 4.41521f, 20.0244f)
                lineTo(1.62908f, 18.5967f)
                // The left half nearly mirrors the right about x ≈ 12. The lug tips 0.798 and
                // 23.202 sum to about 24.0, and the foot points 4.415 and 19.585 also sum to 24.0.
                curveTo(0.950183f, 18.2455f, 0.59911f, 17.4611f, 0.798022f, 16.7236f)
                lineTo(2.91619f, 8.62305f)
                curveTo(3.58342f, 6.08288f, 5.44529f, 3.98735f, 7.92693f, 3.14453f)
                curveTo(9.02721f, 2.77002f, 10.3615f, 2.53613f, 12.0002f, 2.53613f)
                // The previous curve already ends at the start point (12.0002, 2.53613), so
                // close() adds a segment of zero length.
                close()
            }
            // Highlight layer painted over the base. Where it covers, white at 0.85 alpha yields
            // about 0.85·white + 0.15·base. The base colour shows at full strength only through
            // the openings cut below.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.85f, strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                // The outer contour, within about 0.0005 units of the base outline (the top sits
                // at y 2.53583 here against 2.53613 there), so this layer covers almost all of the
                // base. It winds the opposite way to each small contour that follows it in this
                // path.
                moveTo(23.2026f, 16.7233f)
                lineTo(21.0955f, 8.62287f)
                curveTo(20.4283f, 6.0827f, 18.567f, 3.98735f, 16.0737f, 3.14453f)
                curveTo(14.9734f, 2.76994f, 13.6389f, 2.53583f, 12.0001f, 2.53583f)
                curveTo(10.3612f, 2.53583f, 9.02678f, 2.76994f, 7.92643f, 3.14453f)
                curveTo(5.44479f, 3.98735f, 3.58356f, 6.0827f, 2.91632f, 8.62287f)
                lineTo(0.797565f, 16.7233f)
                curveTo(0.598565f, 17.4608f, 0.949741f, 18.2451f, 1.62868f, 18.5963f)
                lineTo(4.41467f, 20.0244f)
                curveTo(5.18726f, 20.4224f, 6.12373f, 19.9073f, 6.19396f, 19.0294f)
                curveTo(6.38126f, 16.6765f, 6.75584f, 12.6146f, 7.21237f, 10.0042f)
                curveTo(7.89131f, 6.15294f, 12.0001f, 6.09441f, 12.0001f, 6.09441f)
                curveTo(12.0001f, 6.09441f, 16.1088f, 6.15294f, 16.7878f, 10.0042f)
                curveTo(17.256f, 12.6146f, 17.6189f, 16.6765f, 17.8062f, 19.0294f)
                curveTo(17.8764f, 19.9073f, 18.8129f, 20.4224f, 19.5855f, 20.0244f)
                lineTo(22.3715f, 18.5963f)
                curveTo(23.0504f, 18.2451f, 23.4016f, 17.4608f, 23.2026f, 16.7233f)
                close()
                // First of nine small closed contours, all inside the outer one. Each winds
                // opposite to the outer contour, so under NonZero their winding numbers cancel (1
                // + −1 = 0) and the inside stays unfilled, letting the opaque base show. Reversing
                // the point order of one of them would fill it instead of cutting it out.
                moveTo(5.08191f, 16.5243f)
                curveTo(5.03508f, 17.0277f, 4.56685f, 17.3788f, 4.0635f, 17.2969f)
                lineTo(3.05679f, 17.1096f)
                curveTo(2.56515f, 17.016f, 2.24909f, 16.536f, 2.36615f, 16.0444f)
                lineTo(2.6588f, 14.8855f)
                curveTo(2.76415f, 14.4758f, 3.15044f, 14.1949f, 3.57185f, 14.23f)
                lineTo(4.41467f, 14.3119f)
                curveTo(4.89461f, 14.347f, 5.24579f, 14.7801f, 5.19897f, 15.2601f)
                lineTo(5.08191f, 16.5243f)
                close()
                // The openings come in left–right pairs about x ≈ 12. This one spans x 3.31 to
                // 5.58, and its partner, which starts at (18.5436, 12.3102), spans x 18.46 to
                // 20.87.
                moveTo(5.42138f, 12.7667f)
                curveTo(5.33944f, 13.1882f, 4.94144f, 13.4808f, 4.52003f, 13.4223f)
                lineTo(3.98156f, 13.352f)
                curveTo(3.48991f, 13.2935f, 3.17385f, 12.8019f, 3.31432f, 12.3336f)
                lineTo(3.43138f, 11.9005f)
                curveTo(3.54844f, 11.5142f, 3.91132f, 11.2684f, 4.29761f, 11.3152f)
                lineTo(4.78926f, 11.362f)
                curveTo(5.25749f, 11.4089f, 5.58526f, 11.8537f, 5.50332f, 12.3102f)
                lineTo(5.42138f, 12.7667f)
                close()
                moveTo(5.97155f, 9.36034f)
                lineTo(5.84279f, 9.89881f)
                curveTo(5.74914f, 10.2968f, 5.36285f, 10.5426f, 4.96485f, 10.4607f)
                lineTo(4.63708f, 10.3905f)
                curveTo(4.21567f, 10.3085f, 3.94644f, 9.8754f, 4.0635f, 9.45399f)
                lineTo(4.21567f, 8.90381f)
                curveTo(4.33273f, 8.50581f, 4.73073f, 8.2717f, 5.12873f, 8.37705f)
                lineTo(5.43308f, 8.45899f)
                curveTo(5.83108f, 8.55264f, 6.0769f, 8.96234f, 5.97155f, 9.36034f)
                close()
                // The upper-left opening, at about x 5.3 to 7.4, is the smallest pair. Its partner
                // starts at (17.3145, 7.4757) on the right.
                moveTo(7.11872f, 7.00746f)
                lineTo(6.73243f, 7.4757f)
                curveTo(6.54514f, 7.69811f, 6.21737f, 7.75664f, 5.95985f, 7.61617f)
                lineTo(5.69061f, 7.4757f)
                curveTo(5.36285f, 7.2884f, 5.2692f, 6.85529f, 5.50332f, 6.55093f)
                lineTo(5.8779f, 6.05929f)
                curveTo(6.0769f, 5.80176f, 6.43979f, 5.74323f, 6.70902f, 5.91882f)
                lineTo(6.98996f, 6.09441f)
                curveTo(7.29431f, 6.30511f, 7.35284f, 6.72652f, 7.11872f, 7.00746f)
                close()
                // The only centred opening, mirrored onto itself. It is a curved strip from x 7.42
                // to 16.62, lying between y ≈ 3.41 and 5.94, just under the top edge.
                moveTo(16.4015f, 5.50911f)
                lineTo(16.3195f, 5.62617f)
                curveTo(16.1439f, 5.872f, 15.8162f, 5.94223f, 15.5586f, 5.80176f)
                curveTo(15.1021f, 5.55594f, 14.2008f, 5.18135f, 13.2292f, 4.95894f)
                curveTo(12.4098f, 4.78335f, 11.5787f, 4.78335f, 10.771f, 4.97064f)
                curveTo(9.81107f, 5.18135f, 8.94484f, 5.55594f, 8.48831f, 5.80176f)
                curveTo(8.23078f, 5.94223f, 7.90302f, 5.872f, 7.72743f, 5.62617f)
                lineTo(7.64549f, 5.50911f)
                curveTo(7.42308f, 5.20476f, 7.50502f, 4.77165f, 7.83278f, 4.57265f)
                curveTo(9.08531f, 3.80006f, 10.771f, 3.41377f, 12.0001f, 3.42547f)
                curveTo(13.2292f, 3.41377f, 14.9616f, 3.80006f, 16.2142f, 4.57265f)
                curveTo(16.5419f, 4.77165f, 16.6239f, 5.20476f, 16.4015f, 5.50911f)
                close()
                moveTo(17.3145f, 7.4757f)
                lineTo(16.9282f, 7.00746f)
                curveTo(16.6941f, 6.72652f, 16.7526f, 6.30511f, 17.057f, 6.09441f)
                lineTo(17.3379f, 5.91882f)
                curveTo(17.6072f, 5.74323f, 17.9701f, 5.80176f, 18.1691f, 6.05929f)
                lineTo(18.5436f, 6.55093f)
                curveTo(18.7778f, 6.85529f, 18.6841f, 7.2884f, 18.3563f, 7.4757f)
                lineTo(18.0871f, 7.61617f)
                curveTo(17.8296f, 7.75664f, 17.5018f, 7.69811f, 17.3145f, 7.4757f)
                close()
                moveTo(18.2042f, 9.89881f)
                lineTo(18.0754f, 9.36034f)
                curveTo(17.9701f, 8.96234f, 18.2159f, 8.55264f, 18.6139f, 8.45899f)
                lineTo(18.9182f, 8.37705f)
                curveTo(19.3162f, 8.2717f, 19.7142f, 8.50581f, 19.8313f, 8.90381f)
                lineTo(19.9835f, 9.45399f)
                curveTo(20.1005f, 9.8754f, 19.8313f, 10.3085f, 19.4099f, 10.3905f)
                lineTo(19.0821f, 10.4607f)
                curveTo(18.6841f, 10.5426f, 18.2978f, 10.2968f, 18.2042f, 9.89881f)
                close()
                moveTo(18.5436f, 12.3102f)
                curveTo(18.4617f, 11.8537f, 18.7895f, 11.4089f, 19.2577f, 11.362f)
                lineTo(19.7493f, 11.3152f)
                curveTo(20.1356f, 11.2684f, 20.4985f, 11.5142f, 20.6156f, 11.9005f)
                lineTo(20.7326f, 12.3336f)
                curveTo(20.8731f, 12.8019f, 20.557f, 13.2935f, 20.0654f, 13.352f)
                lineTo(19.5269f, 13.4223f)
                curveTo(19.1055f, 13.4808f, 18.7075f, 13.1882f, 18.6256f, 12.7667f)
                lineTo(18.5436f, 12.3102f)
                close()
                // Last opening in the highlight layer, the lower-right twin of the one spanning x
                // 2.25 to 5.25. After its close() the path ends, and all ten contours share one
                // NonZero fill.
                moveTo(20.9902f, 17.1096f)
                lineTo(19.9835f, 17.2969f)
                curveTo(19.4801f, 17.3788f, 19.0119f, 17.0277f, 18.965f, 16.5243f)
                lineTo(18.848f, 15.2601f)
                curveTo(18.8012f, 14.7801f, 19.1523f, 14.347f, 19.6323f, 14.3119f)
                lineTo(20.4751f, 14.23f)
                curveTo(20.8965f, 14.1949f, 21.2828f, 14.4758f, 21.3882f, 14.8855f)
                lineTo(21.6808f, 16.0444f)
                curveTo(21.7979f, 16.536f, 21.4818f, 17.016f, 20.9902f, 17.1096f)
                close()
            }
            // Nine faint patches follow, one for each opening above, with outlines within about
            // 0.0005 units of them. White at 0.15 alpha over the opaque base yields about
            // 0.15·white + 0.85·base, so each opening shows a lightly tinted base colour. Each
            // patch is its own path with one contour, so its winding direction does not matter.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                // The lower-left patch. It starts at the corner (4.415, 14.312), while the
                // matching opening starts at (5.082, 16.524). The outline traced is the same, so
                // the filled area is unchanged.
                moveTo(4.41504f, 14.3119f)
                curveTo(4.89476f, 14.3472f, 5.24598f, 14.7803f, 5.19921f, 15.2601f)
                lineTo(5.08203f, 16.5247f)
                curveTo(5.03502f, 17.0279f, 4.56669f, 17.3791f, 4.06347f, 17.2972f)
                lineTo(3.05664f, 17.1097f)
                curveTo(2.56506f, 17.016f, 2.24916f, 16.5359f, 2.36621f, 16.0443f)
                lineTo(2.65918f, 14.8851f)
                curveTo(2.76473f, 14.4757f, 3.15103f, 14.1947f, 3.57226f, 14.2298f)
                lineTo(4.41504f, 14.3119f)
                close()
            }
            // Mirror partner of the previous patch. It covers the lower-right opening, whose
            // corner points lie between x 18.85 and 21.68.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                moveTo(20.4756f, 14.2298f)
                curveTo(20.8967f, 14.1949f, 21.2832f, 14.4757f, 21.3887f, 14.8851f)
                lineTo(21.6807f, 16.0443f)
                curveTo(21.7977f, 16.5359f, 21.4819f, 17.0161f, 20.9902f, 17.1097f)
                lineTo(19.9834f, 17.2972f)
                curveTo(19.4802f, 17.379f, 19.0118f, 17.0279f, 18.9648f, 16.5247f)
                lineTo(18.8477f, 15.2601f)
                curveTo(18.8009f, 14.7802f, 19.1529f, 14.347f, 19.6328f, 14.3119f)
                lineTo(20.4756f, 14.2298f)
                close()
            }
            // The middle-left patch, spanning x 3.31 to 5.58 and y 11.27 to 13.48. Like every
            // patch here, it ends with a lineTo back to its moveTo point, so close() adds no extra
            // edge.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                moveTo(4.29785f, 11.3158f)
                lineTo(4.78906f, 11.3617f)
                curveTo(5.25719f, 11.4085f, 5.58467f, 11.8535f, 5.50293f, 12.3099f)
                lineTo(5.42187f, 12.7669f)
                curveTo(5.33994f, 13.1882f, 4.94176f, 13.4805f, 4.5205f, 13.4222f)
                lineTo(3.98144f, 13.3519f)
                curveTo(3.48991f, 13.2933f, 3.174f, 12.8015f, 3.31445f, 12.3333f)
                lineTo(3.43164f, 11.9007f)
                curveTo(3.5487f, 11.5144f, 3.91155f, 11.2689f, 4.29785f, 11.3158f)
                close()
            }
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                // The middle-right patch. Its x values 19.749 and 4.298 sum to about 24.05, a
                // looser mirror than the outline's sum of about 24.0.
                moveTo(19.749f, 11.3158f)
                curveTo(20.1353f, 11.2689f, 20.4982f, 11.5144f, 20.6152f, 11.9007f)
                lineTo(20.7324f, 12.3333f)
                curveTo(20.8729f, 12.8016f, 20.557f, 13.2933f, 20.0654f, 13.3519f)
                lineTo(19.5273f, 13.4222f)
                curveTo(19.106f, 13.4807f, 18.708f, 13.1882f, 18.626f, 12.7669f)
                lineTo(18.5439f, 12.3099f)
                curveTo(18.4622f, 11.8535f, 18.7897f, 11.4085f, 19.2578f, 11.3617f)
                lineTo(19.749f, 11.3158f)
                close()
            }
            // Covers the opening that starts at (5.97155, 9.36034) in the highlight layer. The
            // patch starts at another corner of the same outline, (4.21582, 8.90365).
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                moveTo(4.21582f, 8.90365f)
                curveTo(4.33298f, 8.50583f, 4.731f, 8.27196f, 5.1289f, 8.37729f)
                lineTo(5.43359f, 8.45932f)
                curveTo(5.8313f, 8.55319f, 6.07699f, 8.96285f, 5.97168f, 9.36069f)
                lineTo(5.84277f, 9.89877f)
                curveTo(5.74913f, 10.2968f, 5.36282f, 10.5432f, 4.96484f, 10.4613f)
                lineTo(4.63671f, 10.391f)
                curveTo(4.2156f, 10.3089f, 3.94667f, 9.87564f, 4.06347f, 9.45444f)
                lineTo(4.21582f, 8.90365f)
                close()
            }
            // Right-hand twin of the previous patch. It spans x 17.97 to 20.10.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                moveTo(18.918f, 8.37729f)
                curveTo(19.3158f, 8.27197f, 19.7139f, 8.50587f, 19.8311f, 8.90365f)
                lineTo(19.9834f, 9.45444f)
                curveTo(20.1003f, 9.87573f, 19.8314f, 10.309f, 19.4102f, 10.391f)
                lineTo(19.082f, 10.4613f)
                curveTo(18.6841f, 10.5431f, 18.2977f, 10.2967f, 18.2041f, 9.89877f)
                lineTo(18.0752f, 9.36069f)
                curveTo(17.9698f, 8.96269f, 18.2163f, 8.55297f, 18.6143f, 8.45932f)
                lineTo(18.918f, 8.37729f)
                close()
            }
            // Covers the small upper-left opening, about 2 by 1.9 units.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                moveTo(5.87793f, 6.05893f)
                curveTo(6.07696f, 5.80158f, 6.43982f, 5.74374f, 6.70898f, 5.91928f)
                lineTo(6.99023f, 6.09408f)
                curveTo(7.29445f, 6.3047f, 7.35291f, 6.72623f, 7.11914f, 7.00717f)
                lineTo(6.73242f, 7.47592f)
                curveTo(6.54515f, 7.69815f, 6.2174f, 7.75686f, 5.95996f, 7.61655f)
                lineTo(5.69043f, 7.47592f)
                curveTo(5.36286f, 7.28866f, 5.26915f, 6.85542f, 5.50293f, 6.55112f)
                lineTo(5.87793f, 6.05893f)
                close()
            }
            // Right-hand twin of the previous patch. Its corners (18.1689, 6.05893) and (5.87793,
            // 6.05893) sit at the same height.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                moveTo(17.3379f, 5.91928f)
                curveTo(17.607f, 5.74376f, 17.9699f, 5.80164f, 18.1689f, 6.05893f)
                lineTo(18.5439f, 6.55112f)
                curveTo(18.7778f, 6.85545f, 18.6841f, 7.28868f, 18.3564f, 7.47592f)
                lineTo(18.0869f, 7.61655f)
                curveTo(17.8295f, 7.7568f, 17.5017f, 7.69817f, 17.3144f, 7.47592f)
                lineTo(16.9277f, 7.00717f)
                curveTo(16.694f, 6.72625f, 16.7525f, 6.3047f, 17.0566f, 6.09408f)
                lineTo(17.3379f, 5.91928f)
                close()
            }
            // The last path, painted over everything else. It fills the arched top strip, starting
            // from the strip's top centre (12.0, 3.42514).
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.15f, strokeAlpha =
                1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                4.0f, pathFillType = NonZero
            ) {
                moveTo(12.0f, 3.42514f)
                curveTo(13.2291f, 3.41343f, 14.9623f, 3.80001f, 16.2148f, 4.5726f)
                curveTo(16.5423f, 4.77168f, 16.6237f, 5.20487f, 16.4014f, 5.50912f)
                lineTo(16.3193f, 5.62631f)
                curveTo(16.1437f, 5.87189f, 15.816f, 5.94251f, 15.5586f, 5.80209f)
                curveTo(15.1021f, 5.55628f, 14.201f, 5.18172f, 13.2295f, 4.95932f)
                curveTo(12.4101f, 4.78375f, 11.5791f, 4.78379f, 10.7715f, 4.97104f)
                curveTo(9.8116f, 5.18174f, 8.94481f, 5.55627f, 8.48828f, 5.80209f)
                curveTo(8.23082f, 5.9423f, 7.90305f, 5.87199f, 7.72754f, 5.62631f)
                lineTo(7.6455f, 5.50912f)
                curveTo(7.42317f, 5.20478f, 7.50527f, 4.77158f, 7.833f, 4.5726f)
                curveTo(9.08543f, 3.80008f, 10.7709f, 3.4135f, 12.0f, 3.42514f)
                close()
            }
        }.build()
        // The variable was assigned just above in this same call, so it is non-null here. The !!
        // is needed only because a var property cannot be smart-cast.
        return cachedMouthpiece!!
    }

/**
 * Holds the built image. Null means it has not been built yet. Nothing in this file resets it, so
 * once the getter sets it, later reads return that same instance.
 */
private var cachedMouthpiece: ImageVector? = null
