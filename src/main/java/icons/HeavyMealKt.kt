/*
 * Supplies a 24 by 24 vector icon as an extension property on Icons.CoreIconSet, built on first
 * read and kept in a private file-level cache. When the cache is empty, the getter adds four
 * unstroked filled paths: two solid base shapes side by side, then a white copy of the left shape
 * at 0.85 alpha and a white copy of the right shape at 0.15 alpha. Painted in that order, each
 * later path lies over the earlier ones. White at alpha a over the base gives a parts white and 1
 * − a parts base, so the left shape ends up 85 percent white and the right shape 15 percent white.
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
private var heavyMealCache: ImageVector? = null
public val Icons.CoreIconSet.heavyMeal: ImageVector
    get() {
        // Reading the var into a local lets Kotlin smart-cast it to non-null, so the cached
        // instance can be returned directly.
        val current = heavyMealCache
        if (current != null) return current
        // Name, default width and height, then viewport width and height; with 24 dp over a
        // 24-unit viewport, each path coordinate is one dp at default size.
        val built = ImageVector.Builder(
            "heavy-meal",
            Dp(24f),
            Dp(24f),
            24f,
            24f,
        ).apply {
            // Right base shape: a straight left edge at x 15.38 from y 2.53 to 21.47, and a right
            // edge bulging out to x 18.35 between y 5.46 and 10.47. The shape then narrows at y
            // 13.66 into a stem that ends in a rounded foot at y 22.0.
            addPath(PathBuilder().apply {
                    moveTo(16.0132f, 2.00996f)
                    curveTo(16.82f, 2.15872f, 18.348f, 3.0826f, 18.3481f, 5.46016f)
                    verticalLineTo(10.4709f)
                    curveTo(18.3481f, 11.3413f, 17.9344f, 13.029f, 16.438f, 13.6555f)
                    verticalLineTo(21.4689f)
                    curveTo(16.438f, 21.7662f, 16.2039f, 22.0002f, 15.9067f, 22.0002f)
                    curveTo(15.6201f, 22.0002f, 15.3765f, 21.7661f, 15.3765f, 21.4689f)
                    verticalLineTo(2.53047f)
                    curveTo(15.3765f, 2.37129f, 15.4502f, 2.22272f, 15.5669f, 2.12715f)
                    curveTo(15.6943f, 2.02102f, 15.8539f, 1.97808f, 16.0132f, 2.00996f)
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
            // Left base shape: three prongs spanning x 5.65 to 6.71, 8.14 to 9.20 and 10.61 to
            // 11.67, each with a rounded top near y 2.15. Curves near y 7.5 to 10.3 join the
            // prongs into a single stem, 8.14 to 9.20 wide, that ends near y 21.85. The gaps
            // between prongs are notches in this one contour, not holes, so winding direction does
            // not matter here.
            addPath(PathBuilder().apply {
                    moveTo(11.1401f, 2.15351f)
                    curveTo(11.4373f, 2.15351f, 11.6714f, 2.39818f, 11.6714f, 2.68476f)
                    verticalLineTo(7.49336f)
                    curveTo(11.6714f, 8.19398f, 11.4158f, 8.84169f, 10.9487f, 9.30879f)
                    curveTo(10.4499f, 9.81817f, 9.85577f, 10.1581f, 9.19775f, 10.2961f)
                    verticalLineTo(21.3156f)
                    curveTo(9.19758f, 21.6127f, 8.95298f, 21.8459f, 8.6665f, 21.8459f)
                    curveTo(8.36948f, 21.8458f, 8.1364f, 21.6126f, 8.13623f, 21.3156f)
                    verticalLineTo(10.2961f)
                    curveTo(7.47805f, 10.1581f, 6.87252f, 9.81833f, 6.37354f, 9.30879f)
                    curveTo(5.90649f, 8.8417f, 5.65186f, 8.19392f, 5.65186f, 7.49336f)
                    verticalLineTo(2.68476f)
                    curveTo(5.65186f, 2.39818f, 5.8859f, 2.15351f, 6.18311f, 2.15351f)
                    curveTo(6.48016f, 2.15377f, 6.71338f, 2.39833f, 6.71338f, 2.68476f)
                    verticalLineTo(7.49336f)
                    curveTo(6.71338f, 7.90737f, 6.86207f, 8.30022f, 7.12744f, 8.56562f)
                    curveTo(7.42471f, 8.86283f, 7.76463f, 9.07484f, 8.13623f, 9.1916f)
                    verticalLineTo(2.68476f)
                    curveTo(8.13623f, 2.39827f, 8.36936f, 2.15366f, 8.6665f, 2.15351f)
                    curveTo(8.95308f, 2.15351f, 9.19775f, 2.39818f, 9.19775f, 2.68476f)
                    verticalLineTo(9.1916f)
                    curveTo(9.56917f, 9.07482f, 9.8986f, 8.86276f, 10.1958f, 8.56562f)
                    curveTo(10.4611f, 8.30023f, 10.6099f, 7.90729f, 10.6099f, 7.49336f)
                    verticalLineTo(2.68476f)
                    curveTo(10.6099f, 2.39823f, 10.8429f, 2.15359f, 11.1401f, 2.15351f)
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
            // Repeats the left shape for the 0.85 layer. Its points run about 0.002 to 0.003 units
            // off the base's, for example 11.6733 against 11.6714, which at default size is far
            // below one dp, so the overlay edges sit on the base edges.
            addPath(PathBuilder().apply {
                    moveTo(11.6733f, 2.68702f)
                    verticalLineTo(7.49603f)
                    curveTo(11.6733f, 8.19665f, 11.4184f, 8.84426f, 10.9513f, 9.31136f)
                    curveTo(10.4524f, 9.8209f, 9.85794f, 10.1606f, 9.19977f, 10.2986f)
                    verticalLineTo(21.3179f)
                    curveTo(9.19977f, 21.6151f, 8.95556f, 21.8487f, 8.66898f, 21.8487f)
                    curveTo(8.37171f, 21.8487f, 8.13819f, 21.6151f, 8.13819f, 21.3179f)
                    verticalLineTo(10.2986f)
                    curveTo(7.48001f, 10.1606f, 6.8749f, 9.8209f, 6.37592f, 9.31136f)
                    curveTo(5.90882f, 8.84426f, 5.65405f, 8.19664f, 5.65405f, 7.49603f)
                    verticalLineTo(2.68702f)
                    curveTo(5.65405f, 2.40044f, 5.88763f, 2.15623f, 6.18484f, 2.15623f)
                    curveTo(6.48211f, 2.15623f, 6.71563f, 2.40044f, 6.71563f, 2.68702f)
                    verticalLineTo(7.49603f)
                    curveTo(6.71563f, 7.91006f, 6.86427f, 8.30284f, 7.12966f, 8.56824f)
                    curveTo(7.42693f, 8.86545f, 7.76658f, 9.07778f, 8.13818f, 9.19454f)
                    verticalLineTo(2.68702f)
                    curveTo(8.13818f, 2.40044f, 8.3717f, 2.15623f, 8.66897f, 2.15623f)
                    curveTo(8.95555f, 2.15623f, 9.19976f, 2.40044f, 9.19976f, 2.68702f)
                    verticalLineTo(9.19454f)
                    curveTo(9.57129f, 9.07778f, 9.90038f, 8.86545f, 10.1977f, 8.56824f)
                    curveTo(10.4631f, 8.30284f, 10.6117f, 7.91006f, 10.6117f, 7.49603f)
                    verticalLineTo(2.68702f)
                    curveTo(10.6117f, 2.40044f, 10.8452f, 2.15623f, 11.1425f, 2.15623f)
                    curveTo(11.4397f, 2.15623f, 11.6733f, 2.40044f, 11.6733f, 2.68702f)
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
            // Repeats the right shape for the 0.15 layer, starting at the top of its bulge instead
            // of at the top point the base starts from. A closed filled contour covers the same
            // area whatever its start point. Offsets from the base are again about 0.002 to 0.003
            // units, as 18.3506 against 18.3481 shows.
            addPath(PathBuilder().apply {
                    moveTo(18.3506f, 5.46295f)
                    verticalLineTo(10.4736f)
                    curveTo(18.3506f, 11.3441f, 17.9366f, 13.032f, 16.4398f, 13.6583f)
                    verticalLineTo(21.4717f)
                    curveTo(16.4398f, 21.7689f, 16.2062f, 22.0024f, 15.909f, 22.0024f)
                    curveTo(15.6223f, 22.0024f, 15.3782f, 21.7689f, 15.3782f, 21.4717f)
                    verticalLineTo(2.53297f)
                    curveTo(15.3782f, 2.37371f, 15.4525f, 2.22513f, 15.5693f, 2.12956f)
                    curveTo(15.6966f, 2.02343f, 15.8558f, 1.98092f, 16.0151f, 2.0128f)
                    curveTo(16.8219f, 2.16144f, 18.3506f, 3.08501f, 18.3506f, 5.46295f)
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
        // Storing the built vector here makes every later read return it from the early exit,
        // without rebuilding the four paths.
        heavyMealCache = built
        return built
    }
