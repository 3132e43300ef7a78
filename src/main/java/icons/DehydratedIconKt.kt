/*
 * Builds a 24 by 24 vector image from three filled paths and memoizes it in a file-private
 * variable, so the path data becomes an ImageVector once and every later read of the property
 * returns that same instance. The getter checks the cache first; otherwise it runs
 * ImageVector.Builder, adds the paths in order and stores the built result before returning it.
 * Paths are painted in the order they are added, so the two translucent black paths darken parts
 * of the opaque colored base instead of being hidden by it.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import app.icons.Icons

/**
 * Null until the first read of dehydrated completes. Being private, it can only be written from
 * this file, and the getter below is its only writer.
 */
private var dehydratedCache: ImageVector? = null

/**
 * The receiver only places the property under Icons.CoreIconSet; the getter never reads it.
 */
@Suppress("UnusedReceiverParameter")
val Icons.CoreIconSet.dehydrated: ImageVector
    get() {
        // Reading the mutable top-level variable into a local lets Kotlin smart-cast it to
        // non-null. The compiler will not smart-cast a var property directly, because its value
        // could change between the check and the use.
        val current = dehydratedCache
        if (current != null) return current
        // The viewport matches the default size, so at 24.dp one path unit maps to one dp. Drawn
        // at 48.dp, the point (11.1954, 2.02539) lands about 22.4 dp across and 4.05 dp down.
        return ImageVector.Builder(
            name = "dehydrated",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Base layer and the only colored path. It is fully opaque because the color literal's
            // top byte is 0xFF and fillAlpha is 1. Stroke is null, so the zero stroke width has no
            // effect and only the fill is drawn.
            path(
                stroke = null,
                fill = SolidColor(Color(0xFF5758B3)),
                fillAlpha = 1f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
            ) {
                moveTo(11.1954f, 2.02539f)
                curveTo(11.4154f, 2.02544f, 11.625f, 2.10541f, 11.795f, 2.27539f)
                curveTo(12.1449f, 2.60536f, 12.145f, 3.14518f, 11.795f, 3.49512f)
                lineTo(8.75498f, 6.55469f)
                lineTo(10.4649f, 8.26465f)
                curveTo(11.3249f, 7.22462f, 12.175f, 6.27477f, 12.8351f, 5.59473f)
                curveTo(13.465f, 4.94482f, 14.4951f, 4.9449f, 15.1251f, 5.59473f)
                curveTo(17.1051f, 7.67475f, 20.9454f, 12.0853f, 20.9454f, 14.9453f)
                curveTo(20.9452f, 18.785f, 17.8253f, 21.9744f, 13.9757f, 21.9746f)
                curveTo(10.1258f, 21.9746f, 7.00518f, 18.7851f, 7.00498f, 14.9453f)
                curveTo(7.00498f, 13.4253f, 8.09538f, 11.4645f, 9.40537f, 9.64453f)
                lineTo(7.53525f, 7.77539f)
                lineTo(6.1749f, 9.13477f)
                lineTo(4.47568f, 10.8252f)
                curveTo(4.29574f, 10.9951f, 4.07531f, 11.0752f, 3.86533f, 11.0752f)
                curveTo(3.64538f, 11.0752f, 3.41502f, 10.9951f, 3.25498f, 10.8252f)
                curveTo(2.91501f, 10.4952f, 2.91501f, 9.95452f, 3.25498f, 9.60449f)
                lineTo(6.30478f, 6.55469f)
                lineTo(3.25498f, 3.49512f)
                curveTo(2.91512f, 3.14525f, 2.91533f, 2.60538f, 3.25498f, 2.27539f)
                curveTo(3.41501f, 2.10535f, 3.64553f, 2.02539f, 3.85556f, 2.02539f)
                curveTo(4.07541f, 2.02548f, 4.29578f, 2.10544f, 4.47568f, 2.27539f)
                lineTo(7.53525f, 5.33496f)
                lineTo(10.5753f, 2.27539f)
                curveTo(10.7553f, 2.10535f, 10.9754f, 2.02539f, 11.1954f, 2.02539f)
                close()
                // close() on the previous line ended the first contour, so this moveTo starts a
                // separate closed subpath. It shares the base's color and alpha instead of being
                // joined to the first contour by a line.
                moveTo(9.97373f, 14.3496f)
                curveTo(9.61474f, 14.3496f, 9.32334f, 14.641f, 9.32334f, 15f)
                curveTo(9.32334f, 17.5455f, 11.4062f, 19.6504f, 13.9737f, 19.6504f)
                curveTo(14.3324f, 19.65f, 14.6241f, 19.3588f, 14.6241f, 19f)
                curveTo(14.6241f, 18.6412f, 14.3324f, 18.35f, 13.9737f, 18.3496f)
                curveTo(12.128f, 18.3496f, 10.6241f, 16.8314f, 10.6241f, 15f)
                curveTo(10.6241f, 14.6412f, 10.3324f, 14.35f, 9.97373f, 14.3496f)
                close()
            }
            // Overlay at 85% black, starting at (12.834, 5.5943), within about 0.001 of the base
            // point (12.8351, 5.59473). It follows the same large curved contour round to about
            // (9.407, 9.648). Where it covers the base, a color channel of 0xB3 (179) ends up near
            // 179 × 0.15 ≈ 27 under normal source-over blending.
            path(
                stroke = null,
                fill = SolidColor(Color.Companion.Black),
                fillAlpha = 0.85f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
            ) {
                moveTo(12.834f, 5.5943f)
                curveTo(13.4613f, 4.94383f, 14.4948f, 4.94383f, 15.1221f, 5.5943f)
                curveTo(17.1083f, 7.6736f, 20.9414f, 12.0875f, 20.9414f, 14.9449f)
                curveTo(20.9412f, 18.7894f, 17.8287f, 21.972f, 13.9727f, 21.9722f)
                curveTo(10.128f, 21.9722f, 7.00315f, 18.7895f, 7.00293f, 14.9449f)
                curveTo(7.00293f, 13.4233f, 8.0948f, 11.46f, 9.40723f, 9.64801f)
                lineTo(10.5801f, 10.8209f)
                curveTo(10.7543f, 10.9951f, 10.9756f, 11.0767f, 11.1963f, 11.0767f)
                curveTo(11.4169f, 11.0767f, 11.6257f, 10.995f, 11.7998f, 10.8209f)
                curveTo(12.1483f, 10.4957f, 12.1483f, 9.94958f, 11.7998f, 9.60113f)
                lineTo(10.4648f, 8.2652f)
                curveTo(11.3242f, 7.22008f, 12.172f, 6.27956f, 12.834f, 5.5943f)
                close()
                // Repeats, to within about 0.001 units, the base's second subpath that starts at
                // (9.97373, 14.3496). Any edit to that subpath needs the same edit here to keep
                // the two outlines aligned.
                moveTo(9.97266f, 14.3492f)
                curveTo(9.61381f, 14.3492f, 9.3225f, 14.6408f, 9.32227f, 14.9996f)
                curveTo(9.32227f, 17.545f, 11.4051f, 19.65f, 13.9727f, 19.65f)
                curveTo(14.3316f, 19.65f, 14.623f, 19.3586f, 14.623f, 18.9996f)
                curveTo(14.6228f, 18.6408f, 14.3315f, 18.3492f, 13.9727f, 18.3492f)
                curveTo(12.1269f, 18.3492f, 10.623f, 16.8309f, 10.623f, 14.9996f)
                curveTo(10.6228f, 14.6408f, 10.3315f, 14.3492f, 9.97266f, 14.3492f)
                close()
            }
            // Overlay at 15% black tracing the upper outline of the base from about (11.2, 2.0).
            // Under it the same 0xB3 channel becomes about 179 × 0.85 ≈ 152, a light shading
            // rather than the near-black of the 85% layer.
            path(
                stroke = null,
                fill = SolidColor(Color.Companion.Black),
                fillAlpha = 0.15f,
                strokeAlpha = 1f,
                strokeLineWidth = 0f,
            ) {
                moveTo(11.1978f, 2.0f)
                curveTo(11.4185f, 2.0f, 11.6281f, 2.08151f, 11.8023f, 2.24414f)
                curveTo(12.1505f, 2.58098f, 12.1507f, 3.11551f, 11.8023f, 3.46387f)
                lineTo(8.75833f, 6.53027f)
                lineTo(11.8023f, 9.57324f)
                curveTo(12.1507f, 9.92163f, 12.1506f, 10.4678f, 11.8023f, 10.793f)
                curveTo(11.6281f, 10.9672f, 11.4185f, 11.0488f, 11.1978f, 11.0488f)
                curveTo(10.9772f, 11.0488f, 10.7567f, 10.9671f, 10.5825f, 10.793f)
                lineTo(7.5386f, 7.75f)
                lineTo(6.1802f, 9.1084f)
                lineTo(4.4722f, 10.793f)
                curveTo(4.29807f, 10.9671f, 4.07767f, 11.0488f, 3.86868f, 11.0488f)
                curveTo(3.64798f, 11.0488f, 3.4151f, 10.9672f, 3.25247f, 10.793f)
                curveTo(2.9159f, 10.4678f, 2.9158f, 9.92162f, 3.25247f, 9.57324f)
                lineTo(6.30813f, 6.53027f)
                lineTo(3.25247f, 3.46387f)
                curveTo(2.91576f, 3.1155f, 2.91593f, 2.58098f, 3.25247f, 2.24414f)
                curveTo(3.41511f, 2.0815f, 3.64788f, 2.0f, 3.85696f, 2.0f)
                curveTo(4.07761f, 2.00002f, 4.29804f, 2.08156f, 4.4722f, 2.24414f)
                lineTo(7.5386f, 5.31055f)
                lineTo(10.5825f, 2.24414f)
                curveTo(10.7568f, 2.08157f, 10.9772f, 2.00005f, 11.1978f, 2.0f)
                close()
            }
        }.build().also { dehydratedCache = it }
    }
