/*
 * Builds a 64 by 64 vector icon with the Compose ImageVector builder and keeps it in a top-level
 * field, so the path data is turned into an ImageVector only on the first read of the extension
 * property. The picture is a central outline with notches and tabs, surrounded by six rounded
 * rays, all filled in one blue. White paths at partial alpha are then drawn over the right part of
 * the outline and over each ray. Paths paint in the order they are added, so each white overlay
 * has to come after the blue path it lightens.
 */
package app.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built icon, with null meaning it has not been built yet. The getter below fills it on
 * first access and returns it from then on. Because it is a public mutable field exposed to Java
 * as a plain static field, setting it back to null makes the next read build the icon again.
 */
@JvmField
var _YouAreMatched: ImageVector? = null

/**
 * Computed property with no backing field of its own. The receiver is never used in the body, so
 * every holder it is read through gets the same cached instance.
 */
public val app.icons.Icons.IconSetHolder.YouAreMatchedIcon: ImageVector get() {
    // Kotlin cannot smart-cast a mutable top-level property, so the value is copied into a local
    // val. The null check can then narrow the copy to a non-null ImageVector for the early return.
    val _TEMP_ = _YouAreMatched
    if (_TEMP_ != null) {
        return _TEMP_
    }
    // The viewport matches the default size, so one viewport unit is one dp at default size. For
    // example, the point (30.09, 48.36) lands at 30.09dp, 48.36dp at 64dp, and at half those
    // offsets when drawn at 32dp.
    val builder = ImageVector.Builder(name = "you-are-matched", defaultWidth = 64.dp,
            defaultHeight = 64.dp, viewportWidth = 64f, viewportHeight = 64f)
    // Fill-only path: stroke is null and the stroke width is 0, so the cap, join and miter values
    // have no visible effect. The colour's top byte is FF and fillAlpha is 1, so the blue is fully
    // opaque.
    builder.path(fill = SolidColor(Color(0xFF0065A1)), fillAlpha = 1.0F, stroke = null,
            strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Bottom vertical ray drawn as a capsule. It spans x 28.8438 to 31.3438, which is 2.5
        // wide, so the curved ends have a radius of about 1.25 around x 30.0938. It runs from y
        // 48.36 down to 61.19, about 12.8 units.
        moveTo(30.0938f, 48.3608f)
        curveTo(30.7839f, 48.361f, 31.3438f, 48.9206f, 31.3438f, 49.6108f)
        verticalLineTo(59.9438f)
        curveTo(31.3436f, 60.6338f, 30.7838f, 61.1935f, 30.0938f, 61.1938f)
        curveTo(29.4035f, 61.1938f, 28.8439f, 60.634f, 28.8438f, 59.9438f)
        verticalLineTo(49.6108f)
        curveTo(28.8438f, 48.9204f, 29.4034f, 48.3608f, 30.0938f, 48.3608f)
        close()
    }
    builder.path(fill = SolidColor(Color(0xFF0065A1)), fillAlpha = 1.0F, stroke = null,
            strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Lower-right diagonal ray, a 2.5-wide rounded bar from about (40.4, 47.6) down to (48.9,
        // 56.1) at 45 degrees, with curves closing each end.
        moveTo(39.5039f, 46.7387f)
        curveTo(39.9925f, 46.2515f, 40.7839f, 46.2523f, 41.2715f, 46.7407f)
        lineTo(49.7383f, 55.2202f)
        curveTo(50.2259f, 55.7086f, 50.2245f, 56.5f, 49.7363f, 56.9877f)
        curveTo(49.2478f, 57.4755f, 48.4565f, 57.4753f, 47.9688f, 56.9868f)
        lineTo(39.502f, 48.5063f)
        curveTo(39.0145f, 48.0177f, 39.0155f, 47.2264f, 39.5039f, 46.7387f)
        close()
    }
    builder.path(fill = SolidColor(Color(0xFF0065A1)), fillAlpha = 1.0F, stroke = null,
            strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Lower-left diagonal ray, the same kind of rounded bar running from near (20.7, 47.6)
        // down and left to near (10.5, 56.1).
        moveTo(18.9287f, 46.7534f)
        curveTo(19.4168f, 46.2653f, 20.2081f, 46.2655f, 20.6963f, 46.7534f)
        curveTo(21.1844f, 47.2415f, 21.1844f, 48.0328f, 20.6963f, 48.5209f)
        lineTo(12.2432f, 56.9741f)
        curveTo(11.755f, 57.462f, 10.9637f, 57.4622f, 10.4756f, 56.9741f)
        curveTo(9.98775f, 56.4859f, 9.9877f, 55.6946f, 10.4756f, 55.2065f)
        lineTo(18.9287f, 46.7534f)
        close()
    }
    // Even-odd filling gives the same result as non-zero for this single closed contour unless the
    // outline is edited so that it crosses itself.
    builder.path(fill = SolidColor(Color(0xFF0065A1)), fillAlpha = 1.0F, stroke = null,
            strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = PathFillType.EvenOdd) {
        // Main outline, traced clockwise from the tab on the top edge. Along the way, notches dip
        // into the top and bottom edges and a tab sticks out on the right. The left edge at x 6
        // has a notch that reaches in to x 12.96 between y 28.84 and 35.81.
        moveTo(17.5469f, 14.9438f)
        curveTo(19.5868f, 14.8106f, 21.2529f, 16.5972f, 21.2529f, 18.6371f)
        verticalLineTo(19.6235f)
        curveTo(21.2529f, 20.1035f, 21.6401f, 20.4907f, 22.1201f, 20.4907f)
        // Top edge at y about 20.5. Between x 36.2 and 43.2 it drops to y 27.48, cutting a rounded
        // notch downward into the shape.
        horizontalLineTo(35.333f)
        curveTo(35.8263f, 20.4907f, 36.2266f, 20.8909f, 36.2266f, 21.3842f)
        verticalLineTo(23.77f)
        curveTo(36.2266f, 25.8099f, 37.9064f, 27.6102f, 39.9463f, 27.477f)
        curveTo(40.813f, 27.4237f, 41.5999f, 27.0367f, 42.1865f, 26.4633f)
        curveTo(42.813f, 25.8368f, 43.2128f, 24.9572f, 43.2129f, 23.9975f)
        verticalLineTo(21.3969f)
        curveTo(43.213f, 20.9037f, 43.6132f, 20.5034f, 44.1064f, 20.5034f)
        horizontalLineTo(50.666f)
        curveTo(51.1593f, 20.5034f, 51.5595f, 20.9037f, 51.5596f, 21.3969f)
        verticalLineTo(27.9174f)
        curveTo(51.5598f, 28.4106f, 51.9599f, 28.81f, 52.4531f, 28.81f)
        horizontalLineTo(54.9863f)
        // Right-side tab. The edge at x 51.56 steps out and bulges to x 58.47 around y 32.57, then
        // returns to x 51.55 at y 35.8.
        curveTo(55.9463f, 28.81f, 56.8265f, 29.1973f, 57.4531f, 29.8373f)
        curveTo(58.1464f, 30.5307f, 58.5468f, 31.5041f, 58.4668f, 32.5707f)
        horizontalLineTo(58.4531f)
        curveTo(58.3196f, 34.4239f, 56.6527f, 35.7973f, 54.7861f, 35.7973f)
        horizontalLineTo(52.4395f)
        curveTo(51.9463f, 35.7975f, 51.5469f, 36.1976f, 51.5469f, 36.6909f)
        verticalLineTo(43.2104f)
        curveTo(51.5469f, 43.7037f, 51.1466f, 44.1039f, 50.6533f, 44.1039f)
        horizontalLineTo(44.0928f)
        curveTo(43.5996f, 44.1037f, 43.2002f, 43.7036f, 43.2002f, 43.2104f)
        verticalLineTo(40.8237f)
        // Bottom notch, mirroring the top one. Between x 36.2 and 43.2 the bottom edge at y 44.1
        // rises to y 37.12.
        curveTo(43.2002f, 38.7704f, 41.5195f, 36.9833f, 39.4795f, 37.1166f)
        curveTo(38.6131f, 37.17f, 37.8268f, 37.5572f, 37.2402f, 38.1303f)
        curveTo(36.6136f, 38.757f, 36.2129f, 39.6371f, 36.2129f, 40.5971f)
        verticalLineTo(43.1967f)
        curveTo(36.2129f, 43.69f, 35.8127f, 44.0903f, 35.3193f, 44.0903f)
        horizontalLineTo(7.13379f)
        curveTo(6.50712f, 44.0903f, 6.01367f, 43.5835f, 6.01367f, 42.9702f)
        verticalLineTo(36.6909f)
        curveTo(6.01367f, 36.1975f, 6.41355f, 35.81f, 6.89355f, 35.81f)
        horizontalLineTo(9.30664f)
        // Left notch: from x 6 the edge goes in to x 12.96 at y 32.58, then back out to x 6.88 at
        // y 28.84.
        curveTo(11.16f, 35.81f, 12.8266f, 34.4368f, 12.96f, 32.5834f)
        curveTo(13.0398f, 31.5169f, 12.6395f, 30.5436f, 11.9463f, 29.8637f)
        curveTo(11.3197f, 29.2373f, 10.4402f, 28.8375f, 9.48047f, 28.8373f)
        horizontalLineTo(6.87988f)
        curveTo(6.38672f, 28.8373f, 6.00018f, 28.4373f, 6.0f, 27.9575f)
        verticalLineTo(21.6772f)
        curveTo(6.0f, 21.0505f, 6.50678f, 20.5571f, 7.12012f, 20.5571f)
        horizontalLineTo(13.4131f)
        curveTo(13.893f, 20.5571f, 14.2801f, 20.1707f, 14.2803f, 19.6909f)
        // Top tab. Between x 14.28 and 21.25 the edge rises from y 20.56 to the peak near y 14.94.
        verticalLineTo(18.4243f)
        curveTo(14.2803f, 17.4643f, 14.6668f, 16.5974f, 15.3066f, 15.9575f)
        curveTo(15.88f, 15.3708f, 16.6669f, 14.9971f, 17.5469f, 14.9438f)
        close()
    }
    builder.path(fill = SolidColor(Color(0xFF0065A1)), fillAlpha = 1.0F, stroke = null,
            strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Upper-right diagonal ray, a rounded bar from near (49, 7) down and left to near (42.9,
        // 13.1).
        moveTo(47.9688f, 6.23285f)
        curveTo(48.4568f, 5.74487f, 49.2491f, 5.74513f, 49.7373f, 6.23285f)
        curveTo(50.2251f, 6.72092f, 50.2251f, 7.51234f, 49.7373f, 8.00043f)
        lineTo(43.8301f, 13.9077f)
        curveTo(43.342f, 14.3954f, 42.5506f, 14.3954f, 42.0625f, 13.9077f)
        curveTo(41.5748f, 13.4195f, 41.5745f, 12.6271f, 42.0625f, 12.1391f)
        lineTo(47.9688f, 6.23285f)
        close()
    }
    builder.path(fill = SolidColor(Color(0xFF0065A1)), fillAlpha = 1.0F, stroke = null,
            strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Upper-left diagonal ray, a rounded bar from near (11.4, 7.1) down and right to near
        // (16.5, 12.3).
        moveTo(10.4756f, 6.22015f)
        curveTo(10.9637f, 5.73204f, 11.755f, 5.73212f, 12.2432f, 6.22015f)
        lineTo(17.417f, 11.393f)
        curveTo(17.9051f, 11.8812f, 17.9051f, 12.6734f, 17.417f, 13.1616f)
        curveTo(16.9288f, 13.6494f, 16.1365f, 13.6496f, 15.6484f, 13.1616f)
        lineTo(10.4756f, 7.98773f)
        curveTo(9.98764f, 7.49966f, 9.98774f, 6.70829f, 10.4756f, 6.22015f)
        close()
    }
    builder.path(fill = SolidColor(Color(0xFF0065A1)), fillAlpha = 1.0F, stroke = null,
            strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Top vertical ray, a 2.5-wide capsule centred on x 30.12 from y 2.0 to 12.26, matching
        // the bottom ray's width.
        moveTo(30.1201f, 2.00043f)
        curveTo(30.8102f, 2.00069f, 31.3701f, 2.56023f, 31.3701f, 3.25043f)
        verticalLineTo(11.0102f)
        curveTo(31.3701f, 11.7004f, 30.8102f, 12.2599f, 30.1201f, 12.2602f)
        curveTo(29.4298f, 12.2602f, 28.8701f, 11.7005f, 28.8701f, 11.0102f)
        verticalLineTo(3.25043f)
        curveTo(28.8701f, 2.56007f, 29.4298f, 2.00043f, 30.1201f, 2.00043f)
        close()
    }
    // Half-transparent white over the opaque blue leaves each colour channel halfway between the
    // blue and white. This lightens the right part of the main outline into a second tone.
    builder.path(fill = SolidColor(Color.White), fillAlpha = 0.5F,
            stroke = null, strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap =
            DefaultStrokeLineCap, strokeLineJoin =
            DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Everything up to the point at (35.3193, 44.0903) repeats the main outline's right side
        // command for command. That keeps the overlay's top, right and bottom edges aligned with
        // the blue shape, so edits to that side of the outline have to be copied here too.
        moveTo(35.333f, 20.4907f)
        curveTo(35.8263f, 20.4907f, 36.2266f, 20.8909f, 36.2266f, 21.3842f)
        verticalLineTo(23.77f)
        curveTo(36.2266f, 25.8099f, 37.9064f, 27.6102f, 39.9463f, 27.477f)
        curveTo(40.813f, 27.4237f, 41.5999f, 27.0367f, 42.1865f, 26.4633f)
        curveTo(42.813f, 25.8368f, 43.2128f, 24.9572f, 43.2129f, 23.9975f)
        verticalLineTo(21.3969f)
        curveTo(43.213f, 20.9037f, 43.6132f, 20.5034f, 44.1064f, 20.5034f)
        horizontalLineTo(50.666f)
        curveTo(51.1593f, 20.5034f, 51.5595f, 20.9037f, 51.5596f, 21.3969f)
        verticalLineTo(27.9174f)
        curveTo(51.5598f, 28.4106f, 51.9599f, 28.81f, 52.4531f, 28.81f)
        horizontalLineTo(54.9863f)
        curveTo(55.9463f, 28.81f, 56.8265f, 29.1973f, 57.4531f, 29.8373f)
        curveTo(58.1464f, 30.5307f, 58.5468f, 31.5041f, 58.4668f, 32.5707f)
        horizontalLineTo(58.4531f)
        curveTo(58.3196f, 34.4239f, 56.6527f, 35.7973f, 54.7861f, 35.7973f)
        horizontalLineTo(52.4395f)
        curveTo(51.9463f, 35.7975f, 51.5469f, 36.1976f, 51.5469f, 36.6909f)
        verticalLineTo(43.2104f)
        curveTo(51.5469f, 43.7037f, 51.1466f, 44.1039f, 50.6533f, 44.1039f)
        horizontalLineTo(44.0928f)
        curveTo(43.5996f, 44.1037f, 43.2002f, 43.7036f, 43.2002f, 43.2104f)
        verticalLineTo(40.8237f)
        curveTo(43.2002f, 38.7704f, 41.5195f, 36.9833f, 39.4795f, 37.1166f)
        curveTo(38.6131f, 37.17f, 37.8268f, 37.5572f, 37.2402f, 38.1303f)
        curveTo(36.6136f, 38.757f, 36.2129f, 39.6371f, 36.2129f, 40.5971f)
        verticalLineTo(43.1967f)
        curveTo(36.2129f, 43.69f, 35.8127f, 44.0903f, 35.3193f, 44.0903f)
        // The overlay gets its own left edge at x 29.5469. It bulges left with a tab between y
        // 28.82 and 35.81 that reaches x 22.57, then climbs back to the top edge at y 20.4907 to
        // close.
        horizontalLineTo(29.5469f)
        verticalLineTo(36.6909f)
        curveTo(29.5469f, 36.211f, 29.1602f, 35.8102f, 28.667f, 35.81f)
        horizontalLineTo(26.0664f)
        curveTo(25.1065f, 35.8099f, 24.2262f, 35.4102f, 23.5996f, 34.7836f)
        curveTo(22.9065f, 34.1037f, 22.507f, 33.1304f, 22.5869f, 32.0639f)
        lineTo(22.5732f, 32.0502f)
        curveTo(22.7067f, 30.197f, 24.3733f, 28.8237f, 26.2266f, 28.8237f)
        horizontalLineTo(28.6533f)
        curveTo(29.1333f, 28.8237f, 29.5332f, 28.4371f, 29.5332f, 27.9438f)
        verticalLineTo(20.4907f)
        horizontalLineTo(35.333f)
        close()
    }
    // With fillAlpha 0.85, each ray shows 85 percent white over 15 percent of the blue beneath it.
    // The coordinates differ from the blue ray's by under 0.001, so moving a ray means moving its
    // overlay as well.
    builder.path(fill = SolidColor(Color.White), fillAlpha = 0.85F,
            stroke = null, strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap =
            DefaultStrokeLineCap, strokeLineJoin =
            DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Overlay for the bottom vertical ray.
        moveTo(30.0936f, 48.3604f)
        curveTo(30.7839f, 48.3604f, 31.3436f, 48.9201f, 31.3436f, 49.6104f)
        verticalLineTo(59.9434f)
        curveTo(31.3436f, 60.6337f, 30.7839f, 61.1933f, 30.0936f, 61.1934f)
        curveTo(29.4033f, 61.1934f, 28.8436f, 60.6337f, 28.8436f, 59.9434f)
        verticalLineTo(49.6104f)
        curveTo(28.8437f, 48.9201f, 29.4033f, 48.3604f, 30.0936f, 48.3604f)
        close()
    }
    builder.path(fill = SolidColor(Color.White), fillAlpha = 0.85F,
            stroke = null, strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap =
            DefaultStrokeLineCap, strokeLineJoin =
            DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Overlay for the lower-right diagonal ray.
        moveTo(39.5038f, 46.7393f)
        curveTo(39.9924f, 46.2518f, 40.7837f, 46.2528f, 41.2714f, 46.7412f)
        lineTo(49.7382f, 55.2207f)
        curveTo(50.2258f, 55.7092f, 50.2247f, 56.5006f, 49.7362f, 56.9883f)
        curveTo(49.2477f, 57.4759f, 48.4564f, 57.4757f, 47.9686f, 56.9873f)
        lineTo(39.5018f, 48.5068f)
        curveTo(39.0144f, 48.0183f, 39.0155f, 47.2269f, 39.5038f, 46.7393f)
        close()
    }
    builder.path(fill = SolidColor(Color.White), fillAlpha = 0.85F,
            stroke = null, strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap =
            DefaultStrokeLineCap, strokeLineJoin =
            DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Overlay for the lower-left diagonal ray.
        moveTo(18.9296f, 46.7529f)
        curveTo(19.4177f, 46.2652f, 20.2091f, 46.265f, 20.6971f, 46.7529f)
        curveTo(21.1852f, 47.241f, 21.185f, 48.0323f, 20.6971f, 48.5205f)
        lineTo(12.244f, 56.9736f)
        curveTo(11.7559f, 57.4618f, 10.9646f, 57.4618f, 10.4764f, 56.9736f)
        curveTo(9.98845f, 56.4855f, 9.98834f, 55.6942f, 10.4764f, 55.2061f)
        lineTo(18.9296f, 46.7529f)
        close()
    }
    builder.path(fill = SolidColor(Color.White), fillAlpha = 0.85F,
            stroke = null, strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap =
            DefaultStrokeLineCap, strokeLineJoin =
            DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Overlay for the upper-right diagonal ray.
        moveTo(47.9696f, 6.2334f)
        curveTo(48.4578f, 5.7454f, 49.2501f, 5.7453f, 49.7382f, 6.2334f)
        curveTo(50.2256f, 6.72145f, 50.2257f, 7.51296f, 49.7382f, 8.00098f)
        lineTo(43.8309f, 13.9082f)
        curveTo(43.3429f, 14.3959f, 42.5515f, 14.3957f, 42.0634f, 13.9082f)
        curveTo(41.5752f, 13.42f, 41.5752f, 12.6278f, 42.0634f, 12.1396f)
        lineTo(47.9696f, 6.2334f)
        close()
    }
    builder.path(fill = SolidColor(Color.White), fillAlpha = 0.85F,
            stroke = null, strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap =
            DefaultStrokeLineCap, strokeLineJoin =
            DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Overlay for the upper-left diagonal ray.
        moveTo(10.4764f, 6.21973f)
        curveTo(10.9646f, 5.73179f, 11.7559f, 5.73168f, 12.244f, 6.21973f)
        lineTo(17.4179f, 11.3926f)
        curveTo(17.9059f, 11.8807f, 17.9058f, 12.673f, 17.4179f, 13.1611f)
        curveTo(16.9297f, 13.6493f, 16.1375f, 13.6493f, 15.6493f, 13.1611f)
        lineTo(10.4764f, 7.9873f)
        curveTo(9.98834f, 7.49915f, 9.98831f, 6.70787f, 10.4764f, 6.21973f)
        close()
    }
    builder.path(fill = SolidColor(Color.White), fillAlpha = 0.85F,
            stroke = null, strokeAlpha = 1.0F, strokeLineWidth = 0.0F, strokeLineCap =
            DefaultStrokeLineCap, strokeLineJoin =
            DefaultStrokeLineJoin, strokeLineMiter =
            4.0F, pathFillType = DefaultFillType) {
        // Overlay for the top vertical ray.
        moveTo(30.12f, 2.0f)
        curveTo(30.8102f, 2.0f, 31.3698f, 2.55984f, 31.37f, 3.25f)
        verticalLineTo(11.0098f)
        curveTo(31.37f, 11.7001f, 30.8104f, 12.2598f, 30.12f, 12.2598f)
        curveTo(29.4297f, 12.2597f, 28.87f, 11.7001f, 28.87f, 11.0098f)
        verticalLineTo(3.25f)
        curveTo(28.8702f, 2.55987f, 29.4298f, 2.00004f, 30.12f, 2.0f)
        close()
    }
    // The built vector is stored in the cache before it is returned. The first caller and all
    // later reads therefore get the same instance until the field is cleared.
    return builder.build().also { _YouAreMatched = it }
}
