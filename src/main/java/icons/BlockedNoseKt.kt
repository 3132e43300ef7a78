/*
 * Builds a 24 by 24 vector icon on first read and hands back that same ImageVector on later reads,
 * using a nullable top-level property as the cache. The getter is an extension on
 * Icons.CoreIconSet, so callers read it as a property of that set, while the value itself lives in
 * blockedNoseCache. Three filled paths are stacked in declaration order: an opaque outline, a
 * white overlay at 0.85 alpha over nearly the same outline, and a white cross at 0.15 alpha. Later
 * paths paint over earlier ones, so reordering the path calls changes the rendered colors.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Null means the icon has not been built yet. Because this is a public var, any code can set it
 * back to null to force a rebuild, or put in another vector, which the getter then returns
 * unchanged.
 */
public var blockedNoseCache: ImageVector? = null

public val Icons.CoreIconSet.blockedNose: ImageVector
    get() {
        // Copying the mutable top-level property into a local val lets Kotlin smart-cast it to
        // non-null on the next line. A var that other code can reassign cannot be smart-cast
        // directly.
        val cached = blockedNoseCache
        if (cached != null) return cached
        // Default size and viewport are both 24, so one path unit is one dp at the default size.
        // At 48dp, each unit becomes 2dp.
        val built = ImageVector.Builder(
            name = "blocked-nose",
            defaultWidth = 24f.dp,
            defaultHeight = 24f.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Main shape
            path(
                fill = SolidColor(Color(0xFF5758B3)),
                strokeLineWidth = 0f,
                pathFillType = PathFillType.NonZero,
                fillAlpha = 1f,
                strokeAlpha = 1f,
                stroke = null,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // The outer contour runs from the right side at (17.62, 12.76) up to the top near
                // (13.25, 3.35) and down the left edge to (9.19, 9.64). There it juts left to
                // trace the left-hand arms of a cross centred near (9.44, 10.65), reaching x ≈
                // 6.8, before it continues to the base. Those left arms are therefore part of this
                // opaque fill. With stroke set to null, the width, cap, join and miter settings do
                // not change the output.
                moveTo(17.6168f, 12.7566f)
                curveTo(14.7268f, 9.03654f, 13.2468f, 3.34654f, 13.2468f, 3.34654f)
                curveTo(12.0768f, 0.746557f, 10.5868f, 3.94658f, 9.88679f, 6.60655f)
                curveTo(9.73677f, 7.16655f, 9.59681f, 7.78654f, 9.44679f, 8.43657f)
                curveTo(9.44679f, 8.43657f, 9.42677f, 8.50658f, 9.40681f, 8.64653f)
                curveTo(9.3968f, 8.66655f, 9.3968f, 8.68657f, 9.3968f, 8.71654f)
                curveTo(9.3368f, 8.93657f, 9.2768f, 9.25658f, 9.18678f, 9.63658f)
                lineTo(7.56678f, 8.01652f)
                curveTo(7.45679f, 7.91654f, 7.31678f, 7.86656f, 7.18678f, 7.86656f)
                curveTo(7.05678f, 7.86656f, 6.91676f, 7.91655f, 6.81678f, 8.01652f)
                curveTo(6.60676f, 8.22654f, 6.60676f, 8.54655f, 6.81678f, 8.76652f)
                lineTo(8.69678f, 10.6465f)
                lineTo(6.81678f, 12.5165f)
                curveTo(6.60676f, 12.7265f, 6.60676f, 13.0666f, 6.81678f, 13.2665f)
                curveTo(6.91676f, 13.3766f, 7.05677f, 13.4265f, 7.19678f, 13.4265f)
                curveTo(7.31678f, 13.4265f, 7.45679f, 13.3766f, 7.56678f, 13.2665f)
                lineTo(8.60676f, 12.2265f)
                curveTo(8.44679f, 12.9466f, 8.32679f, 13.5165f, 8.2768f, 13.6665f)
                curveTo(8.22675f, 13.8766f, 8.18677f, 14.0265f, 8.1468f, 14.1266f)
                curveTo(7.71681f, 15.1366f, 6.28675f, 15.7865f, 5.2068f, 16.5666f)
                curveTo(3.91676f, 17.4865f, 3.5768f, 21.8166f, 7.24678f, 21.2566f)
                curveTo(9.28676f, 20.9466f, 8.9568f, 20.5165f, 12.1868f, 21.2365f)
                curveTo(15.0768f, 21.8965f, 16.6168f, 21.4965f, 16.6168f, 21.4965f)
                curveTo(20.5768f, 20.4865f, 20.5068f, 16.4665f, 17.6168f, 12.7566f)
                close()
                // This closed shape between y ≈ 18 and 19.9 is a second subpath of the same path,
                // so it shares this fill, alpha and fill rule.
                moveTo(13.2568f, 19.3066f)
                curveTo(13.0368f, 19.8766f, 12.7768f, 19.9466f, 11.3768f, 19.7065f)
                curveTo(10.0568f, 19.4865f, 10.0068f, 19.4165f, 8.57681f, 19.5165f)
                curveTo(7.73678f, 19.5666f, 7.4368f, 19.1866f, 7.66678f, 18.8565f)
                curveTo(7.66678f, 18.8565f, 8.58682f, 17.7765f, 11.0068f, 18.0066f)
                curveTo(12.8868f, 18.1765f, 13.4168f, 18.8766f, 13.2568f, 19.3066f)
                close()
            }

            // White overlay of the main shape
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.85f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // Only fill, alpha and stroke-style arguments are passed here, so the path
                // helper's defaults apply: NonZero fill and no stroke brush. White at 0.85 alpha
                // over the opaque base moves each channel 85% of the way to 255. For example, a
                // channel of 0 ends near 217, and one of 255 stays 255.
                moveTo(17.6186f, 12.7598f)
                curveTo(14.7322f, 9.0382f, 13.252f, 3.35005f, 13.252f, 3.35005f)
                curveTo(12.0784f, 0.749188f, 10.5877f, 3.94212f, 9.88991f, 6.60648f)
                curveTo(9.74188f, 7.16687f, 9.59384f, 7.79062f, 9.44581f, 8.43555f)
                curveTo(9.44581f, 8.43555f, 9.42471f, 8.50957f, 9.40354f, 8.64702f)
                curveTo(9.39296f, 8.66819f, 9.39296f, 8.68935f, 9.39296f, 8.72104f)
                curveTo(9.34011f, 8.93251f, 9.27668f, 9.26026f, 9.19207f, 9.64087f)
                // Where the main path bulges left around the cross, this edge instead steps to
                // (9.44, 9.89) and cuts inward along the right-hand arms, out to x ≈ 12.07. It
                // rejoins at (9.44, 11.40). Since it never covers the left arms either, the whole
                // cross area stays outside the overlay and keeps the untinted base color.
                lineTo(9.44581f, 9.89461f)
                lineTo(11.3172f, 8.01269f)
                curveTo(11.4229f, 7.91751f, 11.5604f, 7.86466f, 11.6978f, 7.86466f)
                curveTo(11.8353f, 7.86466f, 11.9621f, 7.91751f, 12.0679f, 8.01269f)
                curveTo(12.2793f, 8.22416f, 12.2793f, 8.55191f, 12.0679f, 8.76331f)
                lineTo(10.1965f, 10.6453f)
                lineTo(12.0679f, 12.5167f)
                curveTo(12.2793f, 12.7281f, 12.2793f, 13.0664f, 12.0679f, 13.2673f)
                curveTo(11.9621f, 13.3731f, 11.8353f, 13.4259f, 11.6978f, 13.4259f)
                curveTo(11.5604f, 13.4259f, 11.4229f, 13.3731f, 11.3172f, 13.2673f)
                lineTo(9.44581f, 11.396f)
                lineTo(8.61059f, 12.2312f)
                curveTo(8.45197f, 12.9501f, 8.3251f, 13.521f, 8.28284f, 13.6691f)
                curveTo(8.22999f, 13.8805f, 8.18766f, 14.0286f, 8.14539f, 14.1237f)
                curveTo(7.72245f, 15.1387f, 6.28457f, 15.7836f, 5.20613f, 16.566f)
                curveTo(3.91628f, 17.4858f, 3.57795f, 21.8207f, 7.24673f, 21.2603f)
                curveTo(9.28727f, 20.9431f, 8.95951f, 20.5203f, 12.1842f, 21.2392f)
                curveTo(15.0811f, 21.8947f, 16.6142f, 21.4929f, 16.6142f, 21.4929f)
                curveTo(20.579f, 20.4885f, 20.5049f, 16.4709f, 17.6186f, 12.7598f)
                close()
                moveTo(13.2626f, 19.3044f)
                curveTo(13.0406f, 19.8753f, 12.7763f, 19.9493f, 11.3806f, 19.7061f)
                curveTo(10.059f, 19.4841f, 10.0062f, 19.4207f, 8.57883f, 19.5158f)
                curveTo(7.73302f, 19.5687f, 7.43702f, 19.1881f, 7.66959f, 18.8603f)
                curveTo(7.66959f, 18.8603f, 8.58942f, 17.7819f, 11.0106f, 18.0039f)
                curveTo(12.8925f, 18.1731f, 13.4212f, 18.8814f, 13.2626f, 19.3044f)
                close()
            }

            // Cross mark
            path(
                fill = SolidColor(Color.White),
                fillAlpha = 0.15f,
                strokeLineWidth = 0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
            ) {
                // Outlines the full cross: four arms meet near (9.44, 10.65), and each ends in a
                // rounded cap built from two curves. The cross spans x ≈ 6.81 to 12.06 and y ≈
                // 7.86 to 13.43. Drawn last at 0.15 white, it lightens only the cross area that
                // the overlay left at the full base color, so the cross stays darker than the body
                // around it.
                moveTo(12.064f, 12.5167f)
                curveTo(12.2754f, 12.7281f, 12.2754f, 13.0664f, 12.064f, 13.2673f)
                curveTo(11.9583f, 13.3731f, 11.8314f, 13.4259f, 11.694f, 13.4259f)
                curveTo(11.5565f, 13.4259f, 11.4191f, 13.3731f, 11.3134f, 13.2673f)
                lineTo(9.44196f, 11.396f)
                lineTo(8.60674f, 12.2312f)
                lineTo(7.56005f, 13.2673f)
                curveTo(7.45428f, 13.3731f, 7.31683f, 13.4259f, 7.18996f, 13.4259f)
                curveTo(7.05251f, 13.4259f, 6.91506f, 13.3731f, 6.80936f, 13.2673f)
                curveTo(6.60847f, 13.0664f, 6.60847f, 12.7281f, 6.80936f, 12.5167f)
                lineTo(8.69134f, 10.6453f)
                lineTo(6.80936f, 8.7633f)
                curveTo(6.60847f, 8.5519f, 6.60847f, 8.22414f, 6.80936f, 8.01268f)
                curveTo(6.91506f, 7.9175f, 7.05251f, 7.86465f, 7.17938f, 7.86465f)
                curveTo(7.31683f, 7.86465f, 7.45428f, 7.9175f, 7.56005f, 8.01268f)
                lineTo(9.44197f, 9.8946f)
                lineTo(11.3134f, 8.01268f)
                curveTo(11.4191f, 7.9175f, 11.5565f, 7.86465f, 11.694f, 7.86465f)
                curveTo(11.8314f, 7.86465f, 11.9583f, 7.9175f, 12.0641f, 8.01268f)
                curveTo(12.2755f, 8.22415f, 12.2755f, 8.5519f, 12.0641f, 8.7633f)
                lineTo(10.1927f, 10.6453f)
                lineTo(12.064f, 12.5167f)
                close()
            }
        }.build()
        // The vector is stored before returning, so every later read takes the early return above.
        // The builder runs again only after something sets the cache back to null.
        blockedNoseCache = built
        return built
    }
