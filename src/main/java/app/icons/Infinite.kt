/*
 * Builds on first read a 24×24 white-filled figure-eight band made of two loops, and caches it in
 * a file-private variable. The getter returns the cached ImageVector when it is set. Otherwise it
 * traces the whole band as one closed contour in a PathBuilder, adds it as a single filled path
 * without stroke, stores the result and returns it.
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
 * Null until the first read; then holds the built icon.
 */
private var cachedInfinite: ImageVector? = null

val Icons.Infinite: ImageVector
    get() {
        // The local copy allows a smart cast, which the mutable top-level var does not.
        val instance = cachedInfinite
        if (instance != null) return instance
        val dp = 24f
        val imageVectorBuilder = ImageVector.Builder(
              "infinite",
              Dp(dp),
              Dp(dp),
              24f,
              24f)
        val fill = SolidColor(Color.White)
        val fillType = DefaultFillType
        val strokeLineCap = DefaultStrokeLineCap
        val strokeLineJoin = DefaultStrokeLineJoin
        val pathBuilder = PathBuilder()
        // Outer edge of the right loop: quarter curves of radius 5 about (17,12). Their handles
        // are 2.7614 long, which is 5 × 0.5523, the usual cubic circle factor.
        pathBuilder.moveTo(17.0f, 7.0f)
        pathBuilder.curveTo(19.7614f, 7.0f, 22.0f, 9.23858f, 22.0f, 12.0f)
        pathBuilder.curveTo(22.0f, 14.7614f, 19.7614f, 17.0f, 17.0f, 17.0f)
        // Leaves the right loop heading up-left, as the lower edge of the one diagonal that
        // crosses the centre.
        pathBuilder.curveTo(15.0536f, 17.0f, 13.5494f, 15.718f, 12.6221f, 14.6582f)
        pathBuilder.curveTo(12.1403f, 14.1076f, 11.7657f, 13.5616f, 11.5117f, 13.1553f)
        pathBuilder.curveTo(11.384f, 12.951f, 11.2848f, 12.7791f, 11.2168f, 12.6562f)
        // Very short curves and lines carry this edge through the centre near (11.1,12.45), each
        // moving only thousandths of a unit.
        pathBuilder.curveTo(11.1827f, 12.5947f, 11.1563f, 12.5452f, 11.1377f, 12.5098f)
        pathBuilder.curveTo(11.1284f, 12.492f, 11.1216f, 12.4773f, 11.1162f, 12.4668f)
        pathBuilder.curveTo(11.1136f, 12.4616f, 11.1111f, 12.4574f, 11.1094f, 12.4541f)
        pathBuilder.lineTo(11.1064f, 12.4482f)
        pathBuilder.lineTo(11.1055f, 12.4473f)
        pathBuilder.curveTo(11.1044f, 12.445f, 11.1036f, 12.4427f, 11.1025f, 12.4404f)
        pathBuilder.curveTo(11.1f, 12.4356f, 11.0964f, 12.4287f, 11.0918f, 12.4199f)
        pathBuilder.curveTo(11.0796f, 12.3968f, 11.0597f, 12.3604f, 11.0332f, 12.3125f)
        pathBuilder.curveTo(10.9802f, 12.2167f, 10.8996f, 12.0758f, 10.793f, 11.9053f)
        pathBuilder.curveTo(10.5783f, 11.5617f, 10.265f, 11.1073f, 9.87207f, 10.6582f)
        // Inner edge of the left loop: radius 3 about (7,12), with handles of 1.6569 = 3 × 0.5523.
        pathBuilder.curveTo(9.04941f, 9.71812f, 8.05343f, 9.0f, 7.0f, 9.0f)
        pathBuilder.curveTo(5.34315f, 9.0f, 4.0f, 10.3431f, 4.0f, 12.0f)
        pathBuilder.curveTo(4.0f, 13.6569f, 5.34315f, 15.0f, 7.0f, 15.0f)
        // The left loop's lower-right arm stops before the centre. This curve and the next form a
        // round cap near (9.6,15), and the contour then returns along the outer edge.
        pathBuilder.curveTo(7.67947f, 15.0f, 8.34006f, 14.704f, 8.96582f, 14.2129f)
        pathBuilder.curveTo(9.40024f, 13.8723f, 10.0283f, 13.9486f, 10.3691f, 14.3828f)
        pathBuilder.curveTo(10.7101f, 14.8173f, 10.6346f, 15.4461f, 10.2002f, 15.7871f)
        pathBuilder.curveTo(9.36342f, 16.4438f, 8.27848f, 17.0f, 7.0f, 17.0f)
        // Outer edge of the left loop, radius 5 about (7,12), ending at (7,7).
        pathBuilder.curveTo(4.23858f, 17.0f, 2.0f, 14.7614f, 2.0f, 12.0f)
        pathBuilder.curveTo(2.0f, 9.23858f, 4.23858f, 7.0f, 7.0f, 7.0f)
        // Upper edge of the same diagonal, about 2 units from the lower edge, passing (12.9,11.55)
        // on its way to the right loop's inner edge.
        pathBuilder.curveTo(8.94644f, 7.0f, 10.4506f, 8.28205f, 11.3779f, 9.3418f)
        pathBuilder.curveTo(11.8597f, 9.8924f, 12.2343f, 10.4384f, 12.4883f, 10.8447f)
        pathBuilder.curveTo(12.616f, 11.049f, 12.7152f, 11.2209f, 12.7832f, 11.3438f)
        pathBuilder.curveTo(12.8173f, 11.4053f, 12.8437f, 11.4548f, 12.8623f, 11.4902f)
        pathBuilder.curveTo(12.8716f, 11.508f, 12.8784f, 11.5227f, 12.8838f, 11.5332f)
        pathBuilder.curveTo(12.8864f, 11.5384f, 12.8889f, 11.5426f, 12.8906f, 11.5459f)
        pathBuilder.lineTo(12.8936f, 11.5518f)
        pathBuilder.lineTo(12.8945f, 11.5527f)
        pathBuilder.lineTo(12.8955f, 11.5557f)
        pathBuilder.curveTo(12.8979f, 11.5603f, 12.9022f, 11.5686f, 12.9082f, 11.5801f)
        pathBuilder.curveTo(12.9204f, 11.6032f, 12.9403f, 11.6396f, 12.9668f, 11.6875f)
        pathBuilder.curveTo(13.0198f, 11.7833f, 13.1004f, 11.9242f, 13.207f, 12.0947f)
        pathBuilder.curveTo(13.4217f, 12.4383f, 13.735f, 12.8927f, 14.1279f, 13.3418f)
        pathBuilder.curveTo(14.9506f, 14.2819f, 15.9466f, 15.0f, 17.0f, 15.0f)
        // Inner edge of the right loop, radius 3 about (17,12).
        pathBuilder.curveTo(18.6569f, 15.0f, 20.0f, 13.6569f, 20.0f, 12.0f)
        pathBuilder.curveTo(20.0f, 10.3431f, 18.6569f, 9.0f, 17.0f, 9.0f)
        // The right loop's upper-left arm also ends in a round cap, near (14.4,9), so only one
        // diagonal reaches the centre and the contour does not cross itself.
        pathBuilder.curveTo(16.3205f, 9.0f, 15.6599f, 9.29596f, 15.0342f, 9.78711f)
        pathBuilder.curveTo(14.5998f, 10.1277f, 13.9717f, 10.0514f, 13.6309f, 9.61719f)
        pathBuilder.curveTo(13.2899f, 9.18274f, 13.3654f, 8.55388f, 13.7998f, 8.21289f)
        pathBuilder.curveTo(14.6366f, 7.55619f, 15.7215f, 7.0f, 17.0f, 7.0f)
        pathBuilder.close()
        // One path with white fill and a null stroke, so the stroke settings have no visible
        // effect.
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
        // Cached so that each later read returns this same instance.
        cachedInfinite = build
        return build
    }
